/*
 * Two screen callbacks, yzmSuccess and success, both taking no arguments and returning nothing.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.view;

public interface IFindPayPassView {
    void yzmSuccess();

    void success();
}
