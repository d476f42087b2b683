/*
 * Single success callback that takes no arguments.
 */
package com.norlalio.wkpay.ui.view;

public interface IUpHeadView {
    void success();

}
