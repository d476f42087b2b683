/*
 * One row of referral earnings: the level, how many people, and the amount earned. The amount is
 * kept as a String, so arithmetic needs it parsed first.
 */
package com.norlalio.wkpay.model;

/**
 * 各级推广收益
 */
public class ProfitPrice {

    private int u_id_duDta;//级别 1~3
    private int num;//人数
    private String price;//收益金额

    public int getU_id_duDta() {
        return u_id_duDta;
    }

    public void setU_id_duDta(int u_id_duDta) {
        this.u_id_duDta = u_id_duDta;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
