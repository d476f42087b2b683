/*
 * Plain holder pairing a float countPrice with a p_date string and an int u_pay. Setters store
 * values unchecked, so unset numbers read as 0 and p_date reads as null.
 */
package com.norlalio.wkpay.model;

public class ServerInComeBean {
    /**
     * A float carries about seven significant digits, so larger or finer amounts are rounded when
     * stored.
     */
    private float countPrice;
    private String p_date;
    private int u_pay;

    public int getU_pay() {
        return u_pay;
    }

    public void setU_pay(int u_pay) {
        this.u_pay = u_pay;
    }

    public float getCountPrice() {
        return countPrice;
    }

    public void setCountPrice(float countPrice) {
        this.countPrice = countPrice;
    }

    public String getP_date() {
        return p_date;
    }

    public void setP_date(String p_date) {
        this.p_date = p_date;
    }
}
