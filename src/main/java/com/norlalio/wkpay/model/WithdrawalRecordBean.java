/*
 * Mutable row for one withdrawal and the element type of WithDrawalRecordGroupBean's childItems.
 * It carries time strings at several granularities beside c_time, plus bank fields, a String
 * c_money and an int c_state. Every field has a plain getter and setter with no checks.
 */
package com.norlalio.wkpay.model;

public class WithdrawalRecordBean {

    private int id;
    /**
     * time_YM, time_M, time_YMD and time_MD are stored independently, and nothing here derives
     * them from c_time. Each one must be set separately to stay consistent.
     */
    private String time_YM;
    private String time_M;
    private String b_card;
    private String time_YMD;
    private String time_MD;
    private String c_time;
    private String b_account;
    /**
     * A String, so it must be parsed before it is added into a group's double moneyConunt.
     */
    private String c_money;
    /**
     * Reads 0 when unset; the valid values are not defined in this class.
     */
    private int c_state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime_YM() {
        return time_YM;
    }

    public void setTime_YM(String time_YM) {
        this.time_YM = time_YM;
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

    public String getTime_YMD() {
        return time_YMD;
    }

    public void setTime_YMD(String time_YMD) {
        this.time_YMD = time_YMD;
    }

    public String getTime_MD() {
        return time_MD;
    }

    public void setTime_MD(String time_MD) {
        this.time_MD = time_MD;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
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
