/*
 * Fetches the signed-in user's authentication record and routes the reply to the status view. A
 * response with flag 1 has its data shown; anything else, including a null result, triggers the
 * view's error toast. The encoding exception that showData may throw is caught and only logged.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AuthenticationInfo;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CertificationStatusPersenter extends BasePresenter<ICertificationStatusView> {


    public void getAuthentication(){
        Map<String,Object> map = singMap();
        // This is the same request the option presenter makes, keyed by the logged-in user's id.
        map.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().getAuthentication(new ProgressSubscriber<>(subscriberOnNextListener,context),map);
    }

    SubscriberOnNextListener<BaseResult<AuthenticationInfo>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<AuthenticationInfo>>() {
        @Override
        public void onNext(BaseResult<AuthenticationInfo> authenticationBaseResult) {
            if(authenticationBaseResult!=null && authenticationBaseResult.getFlag() ==1){
               try {
                   mView.showData(authenticationBaseResult.getData());
               } catch (UnsupportedEncodingException e) {
                   e.printStackTrace();
               }
            }else{
                mView.error("请求失败情稍后再试");
            }
        }
    };
}
