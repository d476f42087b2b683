/*
 * Requests payment details for an upgrade order and lets the view switch between its two payment
 * displays. getPay_code sends the user id, the type as p_type and the payType to the upgrade
 * endpoint. When the flag is 1 the listener passes the Er_PayInfo to showView; otherwise it hands
 * the server's message to T.showShort.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Er_PayInfo;
import com.norlalio.wkpay.model.RateFun;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.INewPayView;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

/**
 * 新版的支付
 */
public class NewPayPresenter extends BasePresenter<INewPayView> {
    SubscriberOnNextListener<BaseResult<Er_PayInfo>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Er_PayInfo>>() {
        @Override
        public void onNext(BaseResult<Er_PayInfo> baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.showView(baseResult.getData());
            } else {
                T.showShort(context, baseResult.getMsg());
            }
        }
    };

    public void getPay_code(RateFun fun, int payType, int type) {
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("p_type", type);
        map.put("payType", payType);
        HttpMethods.getInstance().upgrade(new ProgressSubscriber(subscriberOnNextListener, context), map);
    }

    public void showType(int payType) {
        // payType 2 selects showWx and 1 selects showAli; any other value leaves the view
        // unchanged.
        if (payType == 2) {
            mView.showWx();
        } else if (payType == 1) {
            mView.showAli();
        }
    }

}
