/*
 * Declares the three result callbacks that a gesture unlock screen implements.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock.view;

/**
 * 手势解锁页面的回调
 */
public interface IMotionLaunchView {
    //用保存的帐号密码登录成功
    void validatepass();

    void validatepassError();

    void forgePass();
}
