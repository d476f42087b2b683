/*
 * Screen callbacks: success carries no data, and error carries a message string for display.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.view;

public interface IModiFicationLoginPassView {
    void success();

    void error(String message);
}
