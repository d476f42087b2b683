/*
 * Loads the logged-in user's list of credit card records and unbinds one by id, passing results to
 * an ICreditCardView. Each request starts from the map that singMap() returns, adds the user id
 * and its own field, and sends it through an HttpMethods call wrapped in a ProgressSubscriber with
 * one of the two listener fields. A successful unbind calls getMyBindCar again, so the view is
 * reloaded from the server rather than edited in place.
 */
package com.norlalio.wkpay.ui.activity.bank.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bank.view.ICreditCardView;
import com.norlalio.wkpay.utill.T;

import java.util.List;
import java.util.Map;

public class CreditCardPresenter extends BasePresenter<ICreditCardView> {
    SubscriberOnNextListener<BaseResult<List<CreditInfo>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<CreditInfo>>>() {
        @Override
        public void onNext(BaseResult<List<CreditInfo>> baseResult) {
            // Only a flag of 1 with a non-empty list counts as data; a null result, any other
            // flag, a null list or zero items all go to noData.
            if (baseResult != null && baseResult.getFlag() == 1 && baseResult.getData() != null && baseResult.getData().size() > 0) {
                mView.loadData(baseResult.getData());
            } else {
                mView.noData();
            }
        }
    };

    public void getMyBindCar() {
        // Without a logged-in user no request is sent and the view gets no callback at all.
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            // cpId is always sent as 0 by this presenter.
            map.put("cpId", 0);
            HttpMethods.getInstance().getCreditlist(new ProgressSubscriber<BaseResult<List<CreditInfo>>>(subscriberOnNextListener, context), map);
        }
    }

    SubscriberOnNextListener<BaseResult> unbindCreaditCardsubscriberOnNextListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                getMyBindCar();
            } else {
                T.showShort(context, "解除绑定失败");
            }
        }
    };

    public void unBindCreaditCard(int sid) {
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("sid", sid);
        HttpMethods.getInstance().unBindCreadiCard(new ProgressSubscriber<BaseResult>(unbindCreaditCardsubscriberOnNextListener, context), map);

    }

}
