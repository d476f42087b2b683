/*
 * Requests the signed-in user's authentication record. When the response flag equals 1, its data
 * is stored in the static Config.authenticationInfo for other screens to read; any other response
 * leaves the old value in place.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AuthenticationInfo;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;

import java.util.Map;

public class AuthenticationOptionPresenter extends BasePresenter<IAuthenticationOptionView> {
    public AuthenticationOptionPresenter(){}

    public void getAuthentication(){
        Map<String,Object> map = singMap();
        // The user id comes from Config.USERINFO, which must be set before this runs.
        map.put("u_id",Config.USERINFO.getId());
        HttpMethods.getInstance().getAuthentication(new ProgressSubscriber<>(subscriberOnNextListener,context),map);
    }
    SubscriberOnNextListener<BaseResult<AuthenticationInfo>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<AuthenticationInfo>>() {
        @Override
        public void onNext(BaseResult<AuthenticationInfo> authenticationBaseResult) {
            if(authenticationBaseResult!=null && authenticationBaseResult.getFlag() ==1){
               Config.authenticationInfo  = authenticationBaseResult.getData();
            }
        }
    };
}
