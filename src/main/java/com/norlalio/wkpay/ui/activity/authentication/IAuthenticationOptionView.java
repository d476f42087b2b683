package com.norlalio.wkpay.ui.activity.authentication;

/**
 * 认证选择界面
 */
public interface IAuthenticationOptionView {
}
