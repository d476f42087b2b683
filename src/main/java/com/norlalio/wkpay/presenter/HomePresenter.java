/*
 * Runs three requests through HttpMethods and routes their results to IHomeView: a
 * certification-state check, an app version lookup and a user-info refresh. The two user-bound
 * requests are skipped when Config.USERINFO is null; otherwise they send the user's id in a signed
 * map. The version lookup sends no parameters. Every listener ignores results whose flag is not 1.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.model.UserState;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IHomeView;

import java.util.Map;

public class HomePresenter extends BasePresenter<IHomeView> {

    //判断是否需要验证用户
    public void checkCertificationAgain() {
        // With no logged-in user, no request is made and the view is not told.
        if (Config.USERINFO != null) {
            Map<String, Object> params = singMap();
            params.put("u_id", Config.USERINFO.getId());
            HttpMethods.getInstance().checkCertificationAgain(new ProgressSubscriber<>(checkUserStateListener, context), params);
        }
    }

    SubscriberOnNextListener<BaseResult<UserState>> checkUserStateListener = new SubscriberOnNextListener<BaseResult<UserState>>() {
        @Override
        public void onNext(BaseResult<UserState> baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                // Reads Config.USERINFO again when the response arrives. The dialog with the
                // returned UserState appears only when u_authentication is neither 1 nor 2, for
                // example 0 or 3.
                if (Config.USERINFO.getU_authentication() != 1 && Config.USERINFO.getU_authentication() != 2) {
                    mView.showAuthenticationDilog(baseResult.getData());
                }
            }
        }

    };

    /**
     * 获取版本信息
     */
    public void getAppinfo() {
        //版本更新
        HttpMethods.getInstance().checkAppUp(new ProgressSubscriber<>(context, checkAPPListener));
    }

    /**
     * Only a flag-1 result reaches the view. Otherwise the version data is dropped silently.
     */
    SubscriberOnNextListener<BaseResult<AppVerInfo>> checkAPPListener = new SubscriberOnNextListener<BaseResult<AppVerInfo>>() {
        @Override
        public void onNext(BaseResult<AppVerInfo> baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.appInfo(baseResult.getData());
            }
        }
    };

    public void getUserInFo() {
        if (Config.USERINFO != null) {
            Map<String, Object> params = singMap();
            params.put("u_id", Config.USERINFO.getId());
            HttpMethods.getInstance().getUserInFo(new ProgressSubscriber<>(context, userInfoListener), params);
        }
    }

    SubscriberOnNextListener<BaseResult<UserBean>> userInfoListener = new SubscriberOnNextListener<BaseResult<UserBean>>() {
        @Override
        public void onNext(BaseResult<UserBean> baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                // The shared user is replaced first, so anything run from success() reads the
                // refreshed data.
                Config.USERINFO = baseResult.getData();
                mView.success();
            }

        }

    };

}
