/*
 * Holds several summary amounts as text, a user count, a rank code and a list of ProfitPrice
 * entries. Amounts such as historyPrice stay Strings like 52850.00 in the sample, so their
 * formatting is kept and any sum needs parsing by the caller. No method derives one value from
 * another.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class GeneraliIndexBean {

    /**
     * historyPrice : 52850.00
     * canCashPrice : 0.00
     * unterests_users : 10
     * u_rank : 0
     * upgradePrice : 0.00
     */

    private String historyPrice;
    private String canCashPrice;
    /**
     * unterests_users is a String although the sample gives the whole number 10, so reading it as
     * a count needs parsing.
     */
    private String unterests_users;
    private String u_rank;
    private String upgradePrice;
    private String yesterdayPrice;
    /**
     * The list is stored and returned by reference, not copied, so changes to it show through the
     * getter. It stays null until set.
     */
    private List<ProfitPrice> profitPrice;

    public List<ProfitPrice> getProfitPrice() {
        return profitPrice;
    }

    public void setProfitPrice(List<ProfitPrice> profitPrice) {
        this.profitPrice = profitPrice;
    }

    public String getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(String yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public String getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(String historyPrice) {
        this.historyPrice = historyPrice;
    }

    public String getCanCashPrice() {
        return canCashPrice;
    }

    public void setCanCashPrice(String canCashPrice) {
        this.canCashPrice = canCashPrice;
    }

    public String getU_rank() {
        return u_rank;
    }

    public void setU_rank(String u_rank) {
        this.u_rank = u_rank;
    }

    public String getUnterests_users() {
        return unterests_users;
    }

    public void setUnterests_users(String unterests_users) {
        this.unterests_users = unterests_users;
    }

    public String getUpgradePrice() {
        return upgradePrice;
    }

    public void setUpgradePrice(String upgradePrice) {
        this.upgradePrice = upgradePrice;
    }
}
