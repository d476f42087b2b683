/*
 * Callback the detail presenter calls once a message has been deleted.
 */
package com.norlalio.wkpay.ui.activity.message.view;

public interface IMessageDetailView {
    void delSuccess();
}
