/*
 * A screen callback interface with a single no-argument success method.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.view;

public interface ISetPayPassView {
    void success();
}
