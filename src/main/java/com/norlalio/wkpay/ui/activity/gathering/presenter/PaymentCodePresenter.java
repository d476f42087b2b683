/*
 * Gets the desk payment code for the logged-in merchant and passes its address to the view. With a
 * stored user, getDeskCode sends the user id and the merchant name URL-encoded as UTF-8, and a
 * reply with flag 1 goes to showQR_Code. Without a user, the view gets a QR code built locally
 * from a fixed address.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.CodePay;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPaymentCodeView;
import com.norlalio.wkpay.widget.QRCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

@Deprecated
public class PaymentCodePresenter extends BasePresenter<IPaymentCodeView> {

    public void getDeskCode() {
        if (Config.USERINFO != null) {
            try {
                Map<String, Object> stringObjectMap = singMap();
                stringObjectMap.put("u_id", Config.USERINFO.getId());
                // URLEncoder turns spaces into '+' and other reserved characters into %XX UTF-8
                // bytes. Every Java platform supports UTF-8, so the catch below only logs.
                stringObjectMap.put("merchant", URLEncoder.encode(Config.USERINFO.getU_merchant(), "utf-8"));
                HttpMethods.getInstance().getDeskCode(new ProgressSubscriber(subscriberOnNextListener, context), stringObjectMap);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            mView.noLoginView(QRCode.createQRCode("http://pay.example/FastPay/xzf/goIndex"));
        }
    }

    /**
     * Other flags and null replies are ignored.
     */
    SubscriberOnNextListener<BaseResult<CodePay>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<CodePay>>() {
        @Override
        public void onNext(BaseResult<CodePay> codePayBaseResult) {
            if (codePayBaseResult != null && codePayBaseResult.getFlag() == 1) {
                mView.showQR_Code(codePayBaseResult.getData().getQrurl());
            }
        }
    };
}
