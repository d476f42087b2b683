/*
 * Reports success through errcode rather than BaseResult's flag. It is therefore checked on its
 * own, apart from the usual response envelope.
 */
package com.norlalio.wkpay.model;

/**
 * 收款码激活结果
 */
public class BaseResultMode {

    private int errcode;//0 成功
    private String code;//店铺编号
    private String message;//错误信息

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
