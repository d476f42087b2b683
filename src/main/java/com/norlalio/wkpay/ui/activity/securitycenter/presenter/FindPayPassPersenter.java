/*
 * Two steps recover the payment password. sendVerificationcode checks the number and requests a
 * code with type 2, and its listener copies the pending number into yzmPhone once the server
 * replies with flag 1. findPayPass then validates the four inputs and requires yzmPhone to equal
 * the number entered now. Only then does it post the user id, name, phone, cardId as b_cardnum,
 * and the code. The phone field carries the number from the request to its asynchronous reply.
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
import com.norlalio.wkpay.ui.activity.securitycenter.view.IFindPayPassView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

/**
 * 找回支付密码
 */

public class FindPayPassPersenter extends BasePresenter<IFindPayPassView> {

    /**
     * 发送短信验证码
     */

    SubscriberOnNextListener<BaseResult<VerificationCode>> verifiListener =new SubscriberOnNextListener<BaseResult<VerificationCode>>() {
        @Override
        public void onNext(BaseResult<VerificationCode> baseResuls) {
            L.e(baseResuls.toString());
            // Success needs flag 1 and non-null data. Only then is the pending number recorded,
            // which is what lets findPayPass proceed.
            if (baseResuls!=null&&baseResuls.getFlag()==1&&baseResuls.getData()!=null){
                yzmPhone=phone;
                mView.yzmSuccess();
            }else{
                T.showShort(context,"发送验证码失败请稍后再试");
            }
        }
    };

    /**
     * Stays null until a send succeeds, and findPayPass reads an empty value as "no code requested
     * yet".
     */
    String yzmPhone; // 验证码发往的手机号, 验证码由服务器核对
    String phone;
    //获取短信验证码
    public void sendVerificationcode(String tell){
        // Needs 11 digits: a 1, then 3–9, then nine more. For example, 13812345678 passes, while
        // 12812345678 fails on its second digit; a null number also fails and nothing is sent.
        if (tell !=null&&tell.matches("^1[3-9]\\d{9}$")){
            //手机号正确;
            Map<String,Object> map=singMap();
            map.put("phone",tell);
            map.put("type",2);
            phone=tell;
            HttpMethods.getInstance().sendVerificationcode(new ProgressSubscriber<>(context,verifiListener),map);
        }else {
            T.showShort(context,"请输入正确的手机号码");
        }
    }


    //找回支付密码
SubscriberOnNextListener<BaseResult>   subscriberOnNextListener=new SubscriberOnNextListener<BaseResult>() {
    @Override
    public void onNext(BaseResult result) {
        // Only flag 1 counts here; data is not checked.
        if (result!=null&&result.getFlag()==1){
            //成功
            mView.success();
        }else{
            T.showShort(context,"获取信息失败");
        }
    }
};

    /**
     * @param tell  手机号码
     * @param name 持卡人姓名
     * @param cardId 身份证号码
     * @param vcode 校验码
     */
    public void findPayPass(String tell,String name,String cardId,String vcode){
        // Checks stop at the first failure, so each attempt shows one message.
        if (TextUtils.isEmpty(tell)||!tell.matches("^1[3-9]\\d{9}$")){
            T.showShort(context,"手机号不合法");
            return;
        }else if (TextUtils.isEmpty(name)){
            T.showShort(context,"姓名不合法");
            return;
        }else if (TextUtils.isEmpty(cardId)){
            T.showShort(context,"请输入正确的身份证号码");
            return;
        }else if (TextUtils.isEmpty(vcode)){
            T.showShort(context,"请输入验证码");
            return;
        }else if (TextUtils.isEmpty(yzmPhone)){
            T.showShort(context,"请获取验证码");
            return;
        }
        // A number edited after the code was requested fails here with the wrong-code text,
        // whatever code was typed.
        if (!yzmPhone.equals(tell)){
            T.showShort(context,"验证码不正确");
        }else {
            // With no user info, nothing is sent and no message appears.
            if (Config.USERINFO!=null){
                Map<String,Object> map=singMap();
                map.put("u_id",Config.USERINFO.getId());
                map.put("u_name",name);
                map.put("u_phone",tell);
                map.put("b_cardnum",cardId);
                map.put("code",vcode);
                HttpMethods.getInstance().findPayPass(new ProgressSubscriber<BaseResult<String>>(subscriberOnNextListener,context),map);
            }

        }
    }


}
