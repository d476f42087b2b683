/*
 * Holds three float values, fee_money, min_money and minCashMoney, such as 0.55 and 2000.0 in the
 * sample. As floats, values like 0.55 are held approximately. Unset fields read 0.
 */
package com.norlalio.wkpay.model;

public class Rate {

    /**
     * fee_money : 0.55
     * min_money : 2000.0
     */

    private float fee_money;
    private float min_money;
    private float minCashMoney;

    public float getFee_money() {
        return fee_money;
    }

    public void setFee_money(float fee_money) {
        this.fee_money = fee_money;
    }

    public float getMin_money() {
        return min_money;
    }

    public void setMin_money(float min_money) {
        this.min_money = min_money;
    }

    public float getMinCashMoney() {
        return minCashMoney;
    }

    public void setMinCashMoney(float minCashMoney) {
        this.minCashMoney = minCashMoney;
    }
}
