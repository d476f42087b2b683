/*
 * Requests a pay code for an amount, and checks whether an order has been paid; the results go to
 * the view. getPayCode sends the user id, the method and the amount. A reply with flag 1 goes to
 * setData, and any other reply shows a short toast with the server's message, or a fixed text when
 * there is none. checkOrderState sends the deal id, and only a reply with flag 1 tells the view
 * the deal was paid.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPayCodeView;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

public class PayCodePersenter extends BasePresenter<IPayCodeView> {

    /**
     * An empty or null deal id sends nothing. Otherwise a stored user is needed, since
     * Config.USERINFO is read without a check.
     */
    public void checkOrderState(String dealID) {
        if (!TextUtils.isEmpty(dealID)) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("dealID", dealID);
            HttpMethods.getInstance().checkOrderState(new ProgressSubscriber(context, orderState), stringObjectMap);
        }
    }

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> orderState = new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> erCodeBeanBaseResult) {
            if (erCodeBeanBaseResult != null && erCodeBeanBaseResult.getFlag() == 1) {
                mView.paySuccess(erCodeBeanBaseResult.getData().getDealID());
            }
        }
    };

    /**
     * Without a stored user, no request is sent and no toast appears.
     */
    public void getPayCode(String money, int payType) {
        if (Config.USERINFO != null) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("p_type", payType);
            stringObjectMap.put("priceTotal", money);
            HttpMethods.getInstance().codeScanPay(new ProgressSubscriber(subscriberOnNextListener, context), stringObjectMap);
        }
    }

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> csr_code_urlBaseResult) {
            if (csr_code_urlBaseResult != null && csr_code_urlBaseResult.getFlag() == 1) {
                mView.setData(csr_code_urlBaseResult.getData());
            } else {
                // A null reply and an empty message both fall back to the fixed text.
                if (csr_code_urlBaseResult == null || TextUtils.isEmpty(csr_code_urlBaseResult.getMsg())) {
                    T.showShort(context, "收款码获取失败，请稍后再试");
                } else {
                    T.showShort(context, csr_code_urlBaseResult.getMsg());
                }

            }
        }
    };

}
