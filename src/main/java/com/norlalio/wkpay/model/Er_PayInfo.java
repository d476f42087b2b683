/*
 * Groups four text values, payMoney, qrurl, payType and p_type, as one record. Each getter returns
 * its field unchanged and each setter replaces it without checks, so any field may be null.
 */
package com.norlalio.wkpay.model;

public class Er_PayInfo {
    private String payMoney;
    private String qrurl;
    private String payType;
    private String p_type;

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getQrurl() {
        return qrurl;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }
}
