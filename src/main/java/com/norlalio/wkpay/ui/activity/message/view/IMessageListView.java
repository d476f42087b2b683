/*
 * Callbacks that give a view server messages, stored messages, or an empty state.
 */
package com.norlalio.wkpay.ui.activity.message.view;

import com.norlalio.wkpay.model.Message;

import java.util.List;

public interface IMessageListView {
    void setData(List<Message> list);

    void setDbData(List<Message> list);

    void noData();
}
