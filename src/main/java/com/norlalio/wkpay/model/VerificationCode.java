/*
 * Wraps one SMS verification code as a single String.
 */
package com.norlalio.wkpay.model;

/**
 * 短信验证码
 */
public class VerificationCode {

    private String code;//验证码

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
