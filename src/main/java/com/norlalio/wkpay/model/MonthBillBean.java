/*
 * Holds one day's line in a bill: a day string such as 12-06, a weekday text, and several amounts
 * and a count as text. All values are Strings with no parsing or checks.
 */
package com.norlalio.wkpay.model;

public class MonthBillBean {

    /**
     * income : 16.0
     * week : 三
     * deal_day : 12-06
     */

    private String reMoney;
    private String income;
    private String week;
    private String skMoney;

    public String getSkNum() {
        return skNum;
    }

    public void setSkNum(String skNum) {
        this.skNum = skNum;
    }

    /**
     * skNum and deal_day are declared below the accessors of neighbouring fields. Field order has
     * no effect in Java, so they behave like the other fields.
     */
    private String skNum;

    public String getSkMoney() {
        return skMoney;
    }

    public void setSkMoney(String skMoney) {
        this.skMoney = skMoney;
    }

    private String deal_day;


    public String getReMoney() {
        return reMoney;
    }

    public void setReMoney(String reMoney) {
        this.reMoney = reMoney;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDeal_day() {
        return deal_day;
    }

    public void setDeal_day(String deal_day) {
        this.deal_day = deal_day;
    }
}
