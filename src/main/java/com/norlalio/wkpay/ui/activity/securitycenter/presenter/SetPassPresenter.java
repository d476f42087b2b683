/*
 * Sets or updates the payment password. Both methods require two equal, non-empty entries and
 * present user info. They then post the user id with the password to separate HttpMethods calls,
 * under key pwd for setPayPass and u_pay for updatePayPass. The two share one listener, which
 * calls the view's success on flag 1 and stays silent on any other reply, null included.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.ISetPayPassView;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

public class SetPassPresenter extends BasePresenter<ISetPayPassView> {

    SubscriberOnNextListener<BaseResult> setPayPassListener=new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult stringBaseResult) {
            if (stringBaseResult!=null&&stringBaseResult.getFlag()==1){
                mView.success();
            }
        }
    };
   /**
    * Checks run in order (empty first entry, empty confirmation, mismatch) and only the first
    * failing message shows.
    */
   public void setPayPass(String payPass,String affirmPass){
       if (TextUtils.isEmpty(payPass)){
           //密码为空
           T.showShort(context,"请输入支付密码");
       }else if (TextUtils.isEmpty(affirmPass)){
           //确认密码
           T.showShort(context,"请再次输入支付密码");
       }else if (!payPass.equals(affirmPass)){
           T.showShort(context,"两次输入密码不一至,请重新输入");
       }else {
           //正确
           if (Config.USERINFO!=null){
               // Reached only when both entries match and user info exists; otherwise nothing is
               // sent.
               Map<String,Object> map=singMap();
               map.put("u_id", Config.USERINFO.getId());
               map.put("pwd",payPass);
               HttpMethods.getInstance().setPayPass(new ProgressSubscriber<BaseResult>(setPayPassListener,context),map);
           }
       }
    }

    /**
     * Runs the same checks as setPayPass; only the key and the endpoint differ, so its replies are
     * handled identically.
     */
    public void updatePayPass(String pass,String affirmPass){
        if (TextUtils.isEmpty(pass)){
            //密码为空
            T.showShort(context,"请输入支付密码");
        }else if (TextUtils.isEmpty(affirmPass)){
            //确认密码
            T.showShort(context,"请再次输入支付密码");
        }else if (!pass.equals(affirmPass)){
            T.showShort(context,"两次输入密码不一至,请重新输入");
        }else {
            //正确
            if (Config.USERINFO!=null){
                Map<String,Object> map=singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("u_pay",pass);
                HttpMethods.getInstance().updatePayPass(new ProgressSubscriber<BaseResult>(setPayPassListener,context),map);
            }
        }

    }

}
