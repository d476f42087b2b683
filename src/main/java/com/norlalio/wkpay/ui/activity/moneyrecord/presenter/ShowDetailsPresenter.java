/*
 * Requests the details for one settlement id on behalf of the current user and passes them to the
 * IShowDetailsView. Nothing is sent when there is no user info.
 */
package com.norlalio.wkpay.ui.activity.moneyrecord.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AutoClearMoneyDetails;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.moneyrecord.view.IShowDetailsView;

import java.util.Map;

/**
 * 已废弃
 */
@Deprecated
public class ShowDetailsPresenter extends BasePresenter<IShowDetailsView> {
    public void getDetailsMoneyAuto(int c_id) {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("c_id", c_id);
            HttpMethods.getInstance().autoClear(new ProgressSubscriber<>(subscriberOnNextListener, context), map);
        }
    }

    /**
     * Only a flag of 1 with data reaches the view. Any other response is dropped without telling
     * the view.
     */
    SubscriberOnNextListener<BaseResult<AutoClearMoneyDetails>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<AutoClearMoneyDetails>>() {
        @Override
        public void onNext(BaseResult<AutoClearMoneyDetails> t) {
            if (t != null && t.getFlag() == 1 && t.getData() != null) {
                mView.showDetail(t.getData());
            }
        }
    };
}
