/*
 * Sends a scan-to-pay request built from a scanned auth code and passes the resulting deal ID to
 * the IScanView. onScanQRCodeSuccess fills the map from singMap with the logged-in user's id, the
 * code, the pay type and the total, logs it, and hands it to HttpMethods.scanCodePay through a
 * ProgressSubscriber that wraps the listener field. When the result's flag is 1, the listener
 * calls mView.success; otherwise it hands the result's message to T.showShort.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

@Deprecated
public class ScanCodePayPersenter extends BasePresenter<IScanView> {
    public void  onScanQRCodeSuccess(String authCode, int payType, String priceTotal){
        Map<String,Object> map =singMap();
        // Config.USERINFO must already be set before this call, because getId() is called on it
        // without a null check.
        map.put("u_id", Config.USERINFO.getId());
        map.put("authCode",authCode);
        map.put("p_type",payType);
        map.put("priceTotal",priceTotal);
        L.e(map.toString()+"");
        HttpMethods.getInstance().scanCodePay(new ProgressSubscriber<BaseResult<ER_CodeBean>>(subscriberOnNextListener,context),map);

    }

    /**
     * Although it is declared after the method, this field is initialised during construction, so
     * it already exists when onScanQRCodeSuccess builds the subscriber.
     */
    SubscriberOnNextListener<BaseResult<ER_CodeBean>> subscriberOnNextListener =new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> WCBaseResult) {
            if (WCBaseResult != null  && WCBaseResult.getFlag()==1) {
                mView.success(WCBaseResult.getData().getDealID());
            }else {
                T.showShort(context,WCBaseResult.getMsg());
            }
        }
    };
}
