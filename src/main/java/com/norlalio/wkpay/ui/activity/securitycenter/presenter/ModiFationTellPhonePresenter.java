/*
 * Changes the bound phone number in two steps. getVCode validates the new number and requests a
 * code with type 3. Its listener copies the pending number into vcodeTell and hands it to the view
 * when the reply has flag 1. modifationTell then posts the user id, phone and code only if the
 * entered number equals vcodeTell.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.VerificationCode;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModiFyTellPhoneView;

import java.util.Map;

public class ModiFationTellPhonePresenter extends BasePresenter<IModiFyTellPhoneView> {
    String vcodeTell; // 验证码发往的手机号, 验证码由服务器核对
    /**
     * Number of the latest code request, held until its reply arrives.
     */
    String tell;

    SubscriberOnNextListener<BaseResult<VerificationCode>> vcodeListenner = new SubscriberOnNextListener<BaseResult<VerificationCode>>() {
        @Override
        public void onNext(BaseResult<VerificationCode> listBaseResults) {
            // Any other reply, including null, is ignored without a message, so vcodeTell keeps
            // its previous value.
            if (listBaseResults != null && listBaseResults.getFlag() == 1) {
                vcodeTell = tell;
                mView.vcode(tell);
            }
        }
    };

    //获取验证码
    public void getVCode(String tell) {
        if (TextUtils.isEmpty(tell)) {
            mView.error("请输入要修改的手机号码");
        } else if (!tell.matches("^1[3-9]\\d{9}$")) {
            mView.error("请输入合法的手机号码");
        } else {
            Map<String, Object> map = singMap();
            map.put("phone", tell);
            map.put("type", 3);
            this.tell = tell;
            HttpMethods.getInstance().sendVerificationcode(new ProgressSubscriber<>(context, vcodeListenner), map);
        }
    }

    SubscriberOnNextListener<BaseResult<String>> subscriberOnNextListener=new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> stringBaseResult) {
            if (stringBaseResult != null && stringBaseResult.getFlag() == 1) {
                mView.success();
                mView.error("修改成功，请重新登录");
            }else{
                mView.error(stringBaseResult.getMsg());
            }
        }
    };


    //修改手机号
    public void modifationTell(String tell, String vcod) {
        if (TextUtils.isEmpty(tell)) {
            mView.error("请输入要修改的手机号码");
        } else if (!tell.matches("^1[3-9]\\d{9}$")) {
            mView.error("请输入合法的手机号码");
        } else if (TextUtils.isEmpty(vcod)) {
            mView.error("请输入验证码");
        } else if (!tell.equals(vcodeTell)) {
            mView.error("验证码不正确");
        } else {
            // Without user info, nothing is sent.
            if (Config.USERINFO != null) {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("phone", tell);
                map.put("code", vcod);
                HttpMethods.getInstance().modiFationTellPhon(new ProgressSubscriber<BaseResult<String>>(subscriberOnNextListener, context), map);
            }
        }
    }


}
