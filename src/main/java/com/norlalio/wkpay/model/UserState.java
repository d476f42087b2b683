/*
 * Tells whether the user must go through verification again, with the message to show. againAuth
 * reads false if it was never set.
 */
package com.norlalio.wkpay.model;

/**
 * 是否需要重新认证
 */
public class UserState {

    private boolean againAuth;//true 需要重新认证
    private String msg;//提示内容

    public boolean isAgainAuth() {
        return againAuth;
    }

    public void setAgainAuth(boolean againAuth) {
        this.againAuth = againAuth;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
