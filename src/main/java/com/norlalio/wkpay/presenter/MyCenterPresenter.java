/*
 * Refreshes the logged-in user's profile: getUserInFo posts the stored user id through
 * HttpMethods, and userInfoListener replaces the shared Config.USERINFO when the reply's flag is
 * 1. Nothing is sent when no user is stored.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IMyCenterView;

import java.util.Map;

public class MyCenterPresenter extends BasePresenter<IMyCenterView> {
    SubscriberOnNextListener<BaseResult<UserBean>> userInfoListener = new SubscriberOnNextListener<BaseResult<UserBean>>() {
        @Override
        public void onNext(BaseResult<UserBean> userBeanBaseResult) {
            // A null reply or any other flag leaves the stored profile as it was, and the view is
            // never called.
            if (userBeanBaseResult != null  && userBeanBaseResult.getFlag()==1) {
                Config.USERINFO = userBeanBaseResult.getData();
            }
        }
    };




    public void getUserInFo(){
        if (Config.USERINFO != null) {
            Map<String, Object> inParams = singMap();
            inParams.put("u_id", Config.USERINFO.getId());

            HttpMethods.getInstance().getUserInFo(new ProgressSubscriber<BaseResult<UserBean>>(context, userInfoListener), inParams);
        }
    }
}
