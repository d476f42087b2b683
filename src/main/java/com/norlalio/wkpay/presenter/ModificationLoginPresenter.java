/*
 * Checks a password-reset form and sends the phone, new password and code to goRetrieve in a
 * signed map. The checks run in a fixed order: phone, then password, then confirmation. The first
 * failure is reported through error() and no request is sent. The response listener reports
 * success or failure to IModificationLoginView.
 */
package com.norlalio.wkpay.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IModificationLoginView;

import java.util.Map;

public class ModificationLoginPresenter extends BasePresenter<IModificationLoginView> {
    /**
     * 提交
     */
    public void submit(String phone, String code, String password, String configPassword) {
        if (TextUtils.isEmpty(phone)) {
            mView.error("获取手机号失败");
        } else {
            if (TextUtils.isEmpty(password)) {
                mView.error("密码不能为空");
            } else {
                if (TextUtils.isEmpty(configPassword)) {
                    mView.error("确认密码不能为空");
                } else {
                    // Exact, case-sensitive comparison, so "abc" against "ABC" is reported as a
                    // mismatch.
                    if (password.equals(configPassword)) {
                        Map<String, Object> params = singMap();
                        params.put("u_account", phone);
                        params.put("u_password", password);
                        // The code goes into the map as given; this method does not check it.
                        params.put("code", code);
                        HttpMethods.getInstance().goRetrieve(new ProgressSubscriber<>(subscriberOnNextListener, context), params);
                    } else {
                        mView.error("两次输入密码不一至");
                    }
                }
            }
        }
    }

    SubscriberOnNextListener<BaseResult<String>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> baseResult) {
            // success() runs before the success text is shown through error(). A null result or
            // any flag other than 1 shows the failure text.
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.success();
                mView.error("设置密码成功");
            }else{
                mView.error("设置密码失败");
            }
        }

    };
}
