/*
 * Result callbacks: success with no data, or error with a message string.
 */
package com.norlalio.wkpay.ui.view;

public interface IModificationLoginView {
    void success();

    void error(String erroInfo);
}
