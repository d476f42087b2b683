/*
 * Holds a bank's id and name for choosing the account bank. It has the same fields as Branch but
 * is not Parcelable.
 */
package com.norlalio.wkpay.model;

/**
 * 开户银行
 */
public class NewBank {

    private int sid;//银行 id
    private String bankName;//银行名称

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
