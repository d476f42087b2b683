/*
 * Re-authenticates with a stored user name and password. login sends the request through
 * HttpMethods with a ProgressSubscriber, and the result reaches loginListener. On success the
 * listener updates shared Config state and the saved head URL, then calls validatepass on the
 * view.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.view.IMotionLaunchView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

public class MothionLaunchParesenter extends BasePresenter<IMotionLaunchView> {

    /**
     * Success needs flag 1 and non-null data; any other result only shows a toast and never calls
     * the view.
     */
    SubscriberOnNextListener<BaseResult<UserBean>> loginListener=new SubscriberOnNextListener<BaseResult<UserBean>>() {

        @Override
        public void onNext(BaseResult<UserBean> baseResult) {
            L.e(baseResult.toString());
            if (baseResult!= null&&baseResult.getFlag()==1&&baseResult.getData() != null) {
                // An empty or missing list leaves the previous TOPMSGLIST untouched.
                if (baseResult.getTopMes() != null && baseResult.getTopMes().size() > 0)
                    Config.TOPMSGLIST=baseResult.getTopMes();
                Config.USERINFO=baseResult.getData();
                // Saved under the key the lock screen loads its avatar from.
                SPUtils.put(context,"headurl",Config.USERINFO.getU_head());
                mView.validatepass();

            } else {
                T.showShort(context,"用户名或密码错误，请退出重新登录");
            }
        }
    };

    public void login(String usercode,String password){
        // If either value is empty no request is sent, so the view gets neither a callback nor a
        // toast.
        if (!TextUtils.isEmpty(usercode)&&!TextUtils.isEmpty(password)){
            Map<String, Object> objectMap=singMap();
            objectMap.put("u_account",usercode);
            objectMap.put("u_password",password);
            HttpMethods.getInstance().login(new ProgressSubscriber<BaseResult<UserBean>>(loginListener,context),objectMap);
        }
    }
}
