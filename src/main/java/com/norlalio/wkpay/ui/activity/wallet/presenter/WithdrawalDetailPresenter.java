/*
 * Loads the details of one withdrawal record for the logged-in user. getWithdrawalDetail sends the
 * record id together with the user id, and the listener passes the returned details to the view.
 */
package com.norlalio.wkpay.ui.activity.wallet.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.WithdrawalDetails;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IWithdrawalDetailView;

import java.util.Map;

/**
 * @Description 提现记录详情
 */
public class WithdrawalDetailPresenter extends BasePresenter<IWithdrawalDetailView> {

    SubscriberOnNextListener<BaseResult<WithdrawalDetails>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<WithdrawalDetails>>() {
        @Override
        public void onNext(BaseResult<WithdrawalDetails> obj) {
            // Any reply other than flag 1 is ignored, so the view keeps whatever it showed before.
            if (obj != null && obj.getFlag() == 1) {
                mView.setData(obj.getData());
            }
        }
    };

    public void getWithdrawalDetail(int cashId) {
        // A cashId of -1 is treated as no record chosen and, like a missing user, causes nothing
        // to be sent.
        if (cashId == -1 || Config.USERINFO == null) return;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("cashId", cashId);
        HttpMethods.getInstance().getCashUserId(new ProgressSubscriber<BaseResult<WithdrawalDetails>>(subscriberOnNextListener, context), map);
    }
}
