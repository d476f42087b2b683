/*
 * Two-step password-recovery check. sendVerificationCode validates an 11-digit number starting
 * with 1 and requests a code of type 4. submit then lets the user continue only with the number a
 * code was successfully sent to. mphone remembers the number of the latest send, and the listener
 * copies it into mcodePhone once the server answers with flag 1.
 */
package com.norlalio.wkpay.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.VerificationCode;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IForgetPassView;

import java.util.Map;

public class ForgetPassPresenter extends BasePresenter<IForgetPassView> {

    //获取验证码
    public void sendVerificationCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mView.error("请输入手机号码");
        } else if (!phone.matches("^1[3-9]\\d{9}$")) {
            mView.error("请输入正确的手机号码");
        } else {
            Map<String, Object> params = singMap();
            params.put("phone", phone);
            params.put("type",4);
            // Saved before the request so the response listener knows the target number. A second
            // send replaces it, and a flag-1 response copies whatever value is current at that
            // moment.
            mphone = phone;
            HttpMethods.getInstance().sendVerificationcode(new ProgressSubscriber<>(context, sendcodeLinstener), params);

        }
    }

    String mcodePhone; // 验证码发往的手机号, 验证码随新密码交服务器核对
    /**
     * Number of the most recent send request, whether it succeeded or not.
     */
    String mphone;

    public void submit(String phone,String code) {
        if (TextUtils.isEmpty(phone)) {
            mView.error("请输入手机号码");
        } else if (!phone.matches("^1[3-9]\\d{9}$")) {
            mView.error("请输入正确的手机号码");
        } else {
            if (TextUtils.isEmpty(code)) {
                mView.error("请输入验证码");
                return;
            }
            // mcodePhone stays null until a send succeeds, so submit reports an error until then.
            // Here the entered code is only required to be non-empty, and success receives just
            // the phone.
            if (!phone.equals(mcodePhone)) {
                mView.error("请输入正确的验证码");
            }else{
                mView.success(phone);
            }
        }
    }

    /**
     * 获取验证码返回
     */
    SubscriberOnNextListener<BaseResult<VerificationCode>> sendcodeLinstener = new SubscriberOnNextListener<BaseResult<VerificationCode>>() {
        @Override
        public void onNext(BaseResult<VerificationCode> baseResult) {
            // A failed or null result leaves mcodePhone unchanged and tells the view nothing.
            if (baseResult != null && baseResult.getFlag() == 1) {
                mcodePhone=mphone;
                mView.yzmsendSuccess();
            }
        }

    };
}
