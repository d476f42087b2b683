/*
 * Result callbacks: success with a status string, error with a message, and yzmsendSuccess with no
 * arguments.
 */
package com.norlalio.wkpay.ui.view;

public interface IForgetPassView {
    void success(String status);

    void error(String erroInfo);

    void yzmsendSuccess();
}
