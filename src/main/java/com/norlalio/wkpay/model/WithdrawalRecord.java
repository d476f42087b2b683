/*
 * Mutable record for one withdrawal entry, with a bank card and account, a String amount, an int
 * state, a type, an int countMoney and a long c_time. It also holds pre-split month, month-day and
 * week labels. Each field has a plain getter and setter, so unset strings read as null and numbers
 * as 0.
 */
package com.norlalio.wkpay.model;

public class WithdrawalRecord {

    private String b_card;
    private String month;
    private String time_M;//月
    private String time_MD;//月日
    private String time_Week;//周
    /**
     * c_time is a long here but a String in WithdrawalRecordBean, so values must be converted when
     * moving between the two classes.
     */
    private long c_time;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Reads the type field declared below. Java allows accessors before the field, and type reads
     * 0 until set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    private int type;
    private String b_account;
    private String c_money;
    private int c_state;
    /**
     * As an int, countMoney holds whole units only, so a fractional total such as 12.5 stored here
     * becomes 12. Nothing in this class derives it from c_money.
     */
    private int countMoney;

    public int getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(int countMoney) {
        this.countMoney = countMoney;
    }

    public String getTime_M() {
        return time_M;
    }

    public void setTime_M(String time_M) {
        this.time_M = time_M;
    }

    public String getB_card() {
        return b_card;
    }

    public void setB_card(String b_card) {
        this.b_card = b_card;
    }

    public String getTime_MD() {
        return time_MD;
    }

    public void setTime_MD(String time_MD) {
        this.time_MD = time_MD;
    }

    public String getTime_Week() {
        return time_Week;
    }

    public void setTime_Week(String time_Week) {
        this.time_Week = time_Week;
    }



    public long getC_time() {
        return c_time;
    }

    public void setC_time(long c_time) {
        this.c_time = c_time;
    }

    public String getB_account() {
        return b_account;
    }

    public void setB_account(String b_account) {
        this.b_account = b_account;
    }

    public String getC_money() {
        return c_money;
    }

    public void setC_money(String c_money) {
        this.c_money = c_money;
    }

    public int getC_state() {
        return c_state;
    }

    public void setC_state(int c_state) {
        this.c_state = c_state;
    }
}
