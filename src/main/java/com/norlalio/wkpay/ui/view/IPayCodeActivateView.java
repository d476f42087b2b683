/*
 * View for activating a QR pay code, where activateSuccess receives an info string.
 */
package com.norlalio.wkpay.ui.view;

/**
 * 二维码激活界面
 */
public interface IPayCodeActivateView extends BaseView {
    void activateSuccess(String info);
}
