/*
 * Validates a login-password change form and, when it passes, posts the user id with the new and
 * old passwords. The listener reports the result through the view.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModiFicationLoginPassView;

import java.util.Map;

public class ModiFationLoginPassPresenter extends BasePresenter<IModiFicationLoginPassView> {

    SubscriberOnNextListener<BaseResult<String>> subscriberOnNextListener=new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> baseResults) {
            // On flag 1 the success text goes through error() before success() is called; any
            // other reply shows the server's msg.
            if (baseResults!=null&&baseResults.getFlag()==1){
                mView.error("修改成功");
                mView.success();
            }else{
                mView.error(baseResults.getMsg());
            }

        }
    };

    public void modiFationLoginPass(String oldPass,String newPass,String affirmPass){
        // Checks stop at the first failure. The same-as-old test comes before the confirmation
        // test, so three identical entries report "same as original".
        if (TextUtils.isEmpty(oldPass)){
            mView.error("请输入原密码");
        }else if (TextUtils.isEmpty(newPass)){
            mView.error("请输入新密码");
        }else if (TextUtils.isEmpty(affirmPass)){
            mView.error("请再次输入新密码");
        }else if (oldPass.equals(newPass)){
            mView.error("新密码与原密码相同");
        }else if (!newPass.equals(affirmPass)){
            mView.error("新密码与确认密码不一致");
        }else{
            Map<String,Object>map=singMap();
            map.put("u_id",Config.USERINFO.getId());
            map.put("u_password",newPass);
            map.put("u_password_old",oldPass);
            HttpMethods.getInstance().modiFationLoginPass(new ProgressSubscriber<BaseResult<String>>(subscriberOnNextListener,context),map);
        }
    }

}
