/*
 * Refreshes the logged-in user's record from the server and shows the wallet balance it contains.
 * getUserInFo sends the stored user id, and the listener stores the returned user and passes its
 * balance to the view.
 */
package com.norlalio.wkpay.ui.activity.wallet.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IMyWalletView;

import java.util.Map;

/**
 * @Description 我的钱包 presenter
 */
public class MyWalletPresenter extends BasePresenter<IMyWalletView> {

    SubscriberOnNextListener<BaseResult<UserBean>> userInfoListener = new SubscriberOnNextListener<BaseResult<UserBean>>() {
        @Override
        public void onNext(BaseResult<UserBean> result) {
            if (result == null || result.getFlag() != 1) return;
            // The stored user is replaced before the balance is shown, so later requests that read
            // Config.USERINFO use the refreshed record.
            Config.USERINFO = result.getData();
            mView.setMyMoney(result.getData().getU_wallet());
        }
    };

    public void getUserInFo() {
        // With no stored user nothing is sent, because the user id is the only field this method
        // adds.
        if (Config.USERINFO == null) return;

        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().getUserInFo(new ProgressSubscriber<BaseResult<UserBean>>(context, userInfoListener), map);
    }
}
