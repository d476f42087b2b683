/*
 * Identifies a bank-card quick-payment order by both a numeric deal id and an order number string.
 */
package com.norlalio.wkpay.model;

/**
 * 银联快捷支付订单
 */
public class UnionOrder {

    private int dealId;//交易 id
    private String orderCode;//订单号

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Gives both ids on one line, for example UnionOrder{dealId=7, orderCode='A1'}.
     */
    @Override
    public String toString() {
        return "UnionOrder{" +
                "dealId=" + dealId +
                ", orderCode='" + orderCode + '\'' +
                '}';
    }
}
