/*
 * Checks the current payment password. verificationPayPass posts the user id and the entered
 * password. The listener calls the view's success on flag 1 and otherwise shows the wrong-password
 * text.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModificationView;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

public class ModificationPresenter extends BasePresenter<IModificationView> {


    SubscriberOnNextListener<BaseResult> setPayPassListener=new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult stringBaseResult) {
            // Every reply other than flag 1, null included, counts as a wrong password, so a
            // server failure shows the same text.
            if (stringBaseResult!=null&&stringBaseResult.getFlag()==1){
                mView.success();
            }else{
                T.showShort(context,"支付密码不正确");
            }
        }
    };


    //校验原支付密码是否正确;
    public void verificationPayPass(String u_pay){
        if (TextUtils.isEmpty(u_pay)){
            T.showShort(context,"请输入原支付密码");
        }else{
            // With no user info, the call does nothing and shows no message.
            if (Config.USERINFO !=null){
                Map<String,Object> map=singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("u_pay",u_pay);
                HttpMethods.getInstance().verificationPayPass(new ProgressSubscriber<BaseResult>(setPayPassListener,context),map);
            }
        }
    }
}
