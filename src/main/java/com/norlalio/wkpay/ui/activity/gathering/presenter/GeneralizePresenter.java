/*
 * Fetches the user's profit summary and passes it to the view. loadData sends the stored user id
 * with the fixed value "ver", and only a reply with flag 1 reaches setData. When no user is
 * stored, the view gets error() and no request is made.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.GeneraliIndexBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGeneralizeView;

import java.util.Map;

public class GeneralizePresenter extends BasePresenter<IGeneralizeView> {

    public GeneralizePresenter() {
    }

    public void loadData() {
        if (Config.USERINFO != null) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("ver", "ver");
            HttpMethods.getInstance().getProfit(new ProgressSubscriber<BaseResult<GeneraliIndexBean>>(subscriberOnNextListener, context), stringObjectMap);
        } else {
            mView.error();
        }
    }


    /**
     * A null reply or any other flag is ignored, so the view keeps its current data.
     */
    SubscriberOnNextListener<BaseResult<GeneraliIndexBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<GeneraliIndexBean>>() {
        @Override
        public void onNext(BaseResult<GeneraliIndexBean> geminiIndexBeanBaseResult) {
            if (geminiIndexBeanBaseResult != null && geminiIndexBeanBaseResult.getFlag() == 1) {
                mView.setData(geminiIndexBeanBaseResult.getData());
            }
        }
    };
}
