/*
 * Describes one payment product the user has, by channel type, agent status and rate. The rate is
 * a String, so it must be parsed before any fee is worked out.
 */
package com.norlalio.wkpay.model;

/**
 * 用户的费率产品
 */
public class RateStore {

    private int p_type;//1 支付宝 2 微信 3 银联快捷
    private int p_state;//>=3 已是代理
    private String p_rate;//费率

    public int getP_type() {
        return p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public int getP_state() {
        return p_state;
    }

    public void setP_state(int p_state) {
        this.p_state = p_state;
    }

    public String getP_rate() {
        return p_rate;
    }

    public void setP_rate(String p_rate) {
        this.p_rate = p_rate;
    }
}
