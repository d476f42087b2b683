/*
 * Holds what an in-app payment needs: the token id of the order and the amount, kept as a String.
 */
package com.norlalio.wkpay.model;

/**
 * APP 支付订单
 */
public class WxBean {

    private String token_id;//支付 token
    private String price;//金额

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
