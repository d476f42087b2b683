/*
 * Sends the account and password in a signed map. On a flag-1 result with user data, it stores the
 * user and any top messages in Config and then tells ILoginView of success. Every other outcome
 * calls error() without detail.
 */
package com.norlalio.wkpay.presenter;

import android.net.Uri;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.ILoginView;
import com.norlalio.wkpay.utill.L;

import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {
    /**
     * 登陆
     *
     * @param account  账号
     * @param password 密码
     */
    public void login(String account, String password) {
        Map<String, Object> params = singMap();
        // Both values are percent-escaped with Uri.encode before they join the map.
        params.put("u_account", Uri.encode(account,"utf-8"));
        params.put("u_password", Uri.encode(password,"utf-8"));
        HttpMethods.getInstance().login(new ProgressSubscriber<>(loginListener, context), params);
    }

    SubscriberOnNextListener<BaseResult<UserBean>> loginListener = new SubscriberOnNextListener<BaseResult<UserBean>>() {
        @Override
        public void onNext(BaseResult<UserBean> baseResult) {
            // String.valueOf logs a null result as "null" instead of throwing.
            L.e(String.valueOf(baseResult));
            if (baseResult != null && baseResult.getFlag() == 1 && baseResult.getData() != null) {
                // A missing or empty list keeps whatever Config.TOPMSGLIST held before.
                if (baseResult.getTopMes()!= null&&baseResult.getTopMes().size()>0){
                    Config.TOPMSGLIST=baseResult.getTopMes();
                }
                // Set before success() so the view can read Config.USERINFO straight away.
                Config.USERINFO=baseResult.getData();
                mView.success(baseResult.getData());
            }else{
                mView.error();
            }
        }

    };
}
