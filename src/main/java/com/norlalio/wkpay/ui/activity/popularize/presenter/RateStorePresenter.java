/*
 * Loads the logged-in user's list of RateStore entries from getRateUser in one request and passes
 * it to the view's loadData. Nothing is requested while Config.USERINFO is null.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.RateStore;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IRateStoreView;

import java.util.List;
import java.util.Map;

public class RateStorePresenter extends BasePresenter<IRateStoreView> {
    SubscriberOnNextListener<BaseResult<List<RateStore>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<RateStore>>>() {
        @Override
        public void onNext(BaseResult<List<RateStore>> listBaseResult) {
            // Only a flag of 1 reaches the view. The list is passed on as returned, with no null
            // or empty check, and other results produce no callback.
            if (listBaseResult != null && listBaseResult.getFlag() == 1) {
                mView.loadData(listBaseResult.getData());
            }
        }
    };

    public void loadData() {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            HttpMethods.getInstance().getRateUser(new ProgressSubscriber<BaseResult<List<RateStore>>>(subscriberOnNextListener, context), map);
        }
    }
}
