/*
 * Fetches a list of RateFun entries for the logged-in user and submits a chosen entry back to the
 * server, reporting each outcome to the view held in mView. Each public method builds its request
 * map from singMap(), adds the user id from Config.USERINFO, and hands HttpMethods a
 * ProgressSubscriber that wraps one of the two listeners. The listeners then call the view.
 * Nothing is sent while Config.USERINFO is null.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.RateFun;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IDropRateFunView;

import java.util.List;
import java.util.Map;

public class DropRateFunPresenter extends BasePresenter<IDropRateFunView> {
    SubscriberOnNextListener<BaseResult<List<RateFun>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<RateFun>>>() {
        @Override
        public void onNext(BaseResult<List<RateFun>> listBaseResult) {
            // Only a result whose flag is 1 reaches the view; any other result, or null, is
            // dropped with no callback.
            if (listBaseResult != null && listBaseResult.getFlag() == 1) {
                mView.setData(listBaseResult.getData());
            }
        }
    };

    public void loadData(int pType) {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("p_type", pType);
            HttpMethods.getInstance().getRate(new ProgressSubscriber(subscriberOnNextListener, context), map);
        }
    }

    SubscriberOnNextListener<BaseResult> payRateListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.autoDropRateSuccess();
            }
        }
    };

    /**
     * The request carries the entry's lowId and id with a fixed type of 1, not a value chosen by
     * the caller.
     */
    public void dropRate(RateFun rateFun, int payType) {
        if (Config.USERINFO != null && Config.USERINFO != null && rateFun != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("lowId", rateFun.getLowId());
            map.put("id", rateFun.getId());
            map.put("type", 1);
            HttpMethods.getInstance().goPayRate(new ProgressSubscriber<BaseResult>(payRateListener, context), map);
        }
    }

}
