package com.norlalio.wkpay.ui.activity.securitycenter.view;

/**
 * Screen callbacks; vcode delivers a code string apart from success.
 */
public interface IModiFyTellPhoneView {
    void success();

    void vcode(String vCode);

    void error(String message);
}
