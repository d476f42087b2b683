/*
 * Deletes one stored message through a new MessagDbManger and then calls delSuccess on the view; a
 * null message does nothing and the view hears nothing.
 */
package com.norlalio.wkpay.ui.activity.message.presenter;

import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.message.view.IMessageDetailView;

public class MessageDetailParsenter extends BasePresenter<IMessageDetailView> {
    public void delMessage(Message message) {
        if (message != null) {
            new MessagDbManger().delete(message);
            mView.delSuccess();
        }
    }
}
