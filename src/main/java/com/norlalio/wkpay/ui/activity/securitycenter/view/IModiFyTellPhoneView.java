package com.norlalio.wkpay.ui.activity.securitycenter.view;

/**
 * Screen callbacks; vcode delivers the phone number the code was sent to, apart from success.
 */
public interface IModiFyTellPhoneView {
    void success();

    void vcode(String tell);

    void error(String message);
}
