/*
 * Submits a scan-code payment for the current user and passes the deal ID to the
 * IScan_GatheringView when the server reports flag 1. The map from singMap carries u_id, authCode,
 * p_type and priceTotal. It goes to HttpMethods.scanCodePay through a ProgressSubscriber built on
 * the listener field. Config.USERINFO must be non-null before the call.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScan_GatheringView;

import java.util.Map;

@Deprecated
public class Scan_GatheringPersenter extends BasePresenter<IScan_GatheringView> {
    public void  onScanQRCodeSuccess(String authCode, int payType, String priceTotal){
        Map<String,Object> map =singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("authCode",authCode);
        map.put("p_type",payType);
        map.put("priceTotal",priceTotal);
        HttpMethods.getInstance().scanCodePay(new ProgressSubscriber<BaseResult<ER_CodeBean>>(subscriberOnNextListener,context),map);

    }

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> subscriberOnNextListener =new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> WCBaseResult) {
            // A null result or any flag other than 1 falls through with no branch, so the view
            // hears nothing unless the payment succeeds.
            if (WCBaseResult != null  && WCBaseResult.getFlag()==1) {
                mView.success(WCBaseResult.getData().getDealID());
            }
        }
    };
}
