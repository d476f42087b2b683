/*
 * Drives phone registration in steps: the phone is checked against an 11-digit pattern, the server
 * is asked whether it is already registered, a verification code is requested, and finally the
 * account is created. Two listeners answer the same check request: checkPhoneListener only reports
 * the result to the view, while checkPhoneListener1 chains into mySendCode using mphone. For that
 * reason sendVerificationcode must store mphone before the check starts. A successful registration
 * stores the returned user in Config.USERINFO.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.model.VerificationCode;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IRegisterView;
import com.norlalio.wkpay.utill.L;

import java.util.Map;

/**
 * 用户注册
 */

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    //查询该手机号是否已经存在
    SubscriberOnNextListener<BaseResult<String>> checkPhoneListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> stringBaseResult) {
            // Flag 1 is treated as the phone being free; a null reply or any other flag clears the
            // phone field and reports the account as taken.
            if (stringBaseResult != null && stringBaseResult.getFlag() == 1) {
                mView.success();
            } else {
                mView.settellPhon("");
                mView.error("该帐号已经存在，请换一个帐号试试");
            }
        }
    };
    //查询该手机号是否已经存在 判断完了后发送验证码
    SubscriberOnNextListener<BaseResult<String>> checkPhoneListener1 = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> stringBaseResult) {
            if (stringBaseResult != null && stringBaseResult.getFlag() == 1) {
                // Reads the phone stored by sendVerificationcode rather than a parameter, so
                // whatever mphone holds when the reply arrives is the number that gets the code.
                mySendCode(mphone);
            } else {
                mView.settellPhon("");
                mView.error("该帐号已经存在，请换一个帐号试试");
            }
        }
    };
    SubscriberOnNextListener<BaseResult<VerificationCode>> verifiListener = new SubscriberOnNextListener<BaseResult<VerificationCode>>() {
        @Override
        public void onNext(BaseResult<VerificationCode> verificationCodeBaseResult) {
            L.e(verificationCodeBaseResult.toString());
            // A code counts as sent only when the flag is 1 and data is present; setYzm receives
            // the phone, not the returned code.
            if (verificationCodeBaseResult != null && verificationCodeBaseResult.getFlag() == 1 && verificationCodeBaseResult.getData() != null) {
                mView.setYzm(mphone);

            } else {
                mView.error("发送验证码失败请稍后再试");
            }
        }
    };

    SubscriberOnNextListener<BaseResult<UserBean>> registerListener = new SubscriberOnNextListener<BaseResult<UserBean>>() {
        @Override
        public void onNext(BaseResult<UserBean> userBeanBaseResult) {
            L.e(userBeanBaseResult.toString());
            // The shared user is replaced before the view is told, so regisucess already sees the
            // new user.
            if (userBeanBaseResult != null && userBeanBaseResult.getFlag() == 1) {
                Config.USERINFO = userBeanBaseResult.getData();
                mView.regisucess();
            } else {
                mView.error(userBeanBaseResult.getMsg());
            }
        }
    };
    /**
     * Phone that passed validation in sendVerificationcode; the checkPhoneListener1 and
     * verifiListener callbacks read it later.
     */
    String mphone = "";

    public void checkPhoneIsexist(String phone) {
        // The pattern needs exactly 11 digits: 1, then 3 to 9, then nine more. "13812345678"
        // passes, while "12812345678" and "1381234567" fail.
        if (phone != null && phone.matches("^1[3-9]\\d{9}$")) {
            Map<String, Object> inParams = singMap();
            inParams.put("phone", phone);
            HttpMethods.getInstance().checkPhoneIsExit(new ProgressSubscriber<BaseResult<String>>(context, checkPhoneListener), inParams);
        } else {
            mView.error("请输入正确的手机号码");
        }
    }

    public void sendVerificationcode(String phone) {
        if (phone != null && phone.matches("^1[3-9]\\d{9}$")) {
            this.mphone = phone;
            checkPhone(phone);

        } else {
            mView.error("请输入正确的手机号码");
        }
    }

    private void mySendCode(String phone) {

        if (phone != null && phone.matches("^1[3-9]\\d{9}$")) {
            Map<String, Object> inParams = singMap();
            inParams.put("phone", phone);
            // Every code request from this presenter carries type 1.
            inParams.put("type", 1);
            HttpMethods.getInstance().sendVerificationcode(new ProgressSubscriber<BaseResult<VerificationCode>>(context, verifiListener), inParams);
        } else {
            mView.error("请输入正确的手机号码");
        }
    }


    private void checkPhone(String phone) {
        if (phone != null && phone.matches("^1[3-9]\\d{9}$")) {
            Map<String, Object> inParams = singMap();
            inParams.put("phone", phone);
            HttpMethods.getInstance().checkPhoneIsExit(new ProgressSubscriber<BaseResult<String>>(context, checkPhoneListener1), inParams);
        } else {
            mView.error("请输入正确的手机号码");
        }

    }


    /**
     * No local validation happens here: the values go to the server as given, and the result comes
     * back through registerListener.
     */
    public void registUser(String phone, String psd, String verificationcode, String inviteId) {
        Map<String, Object> inParams = singMap();
        inParams.put("u_account", phone);
        inParams.put("u_password", psd);
        inParams.put("inviteID", inviteId);
        inParams.put("code", verificationcode);
        HttpMethods.getInstance().register(new ProgressSubscriber<BaseResult<UserBean>>(registerListener, context), inParams);
    }

}
