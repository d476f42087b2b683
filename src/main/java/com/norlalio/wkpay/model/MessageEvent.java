/*
 * Wraps a single int code so it can be passed around as one event object. The code can still be
 * changed after creation.
 */
package com.norlalio.wkpay.model;

/**
 * 消息实体
 */
public class MessageEvent {
    private int messagerCode;

    public MessageEvent(int messagerCode) {
        this.messagerCode = messagerCode;
    }

    public int getMessagerCode() {
        return messagerCode;
    }

    public void setMessagerCode( int messagerCode) {
        this.messagerCode = messagerCode;
    }

}
