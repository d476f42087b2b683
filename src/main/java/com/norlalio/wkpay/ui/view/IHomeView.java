/*
 * Home view callbacks, extending BaseView: success with no data, a UserState for the
 * authentication dialog, and app version info.
 */
package com.norlalio.wkpay.ui.view;

import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.UserState;

public interface IHomeView extends BaseView {
    //网络请求成功
    void success();

    //显示身份认证的Dilaog

    void showAuthenticationDilog(UserState userState);

    void appInfo(AppVerInfo appVerInfo);

}
