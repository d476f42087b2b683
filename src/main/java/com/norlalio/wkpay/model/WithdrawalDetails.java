/*
 * Mutable detail record for one withdrawal. It holds bank fields, an order number, several time
 * strings, a group of money amounts kept as Strings, an int c_state and id, and a list of Schedule
 * entries. Each field has a plain getter and setter with no checks, so unset strings and the list
 * read as null, and the ints read as 0.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class WithdrawalDetails {

    private String b_name;
    private String b_card;
    /**
     * c_overtime, c_time and c_ordertime are free-form strings; no date format is enforced or
     * parsed here.
     */
    private String c_overtime;
    private String c_time;
    private String b_account;
    private String c_ordernum;
    private String c_ordertime;
    /**
     * c_money, c_money_actual, c_money_fee, money_deal, money_profit and money_rate are all
     * Strings. The class never checks that they are numeric or that they add up, so parse them
     * before any arithmetic.
     */
    private String c_money;
    /**
     * Reads 0 when unset. Which values are valid, and what each one means, is not defined in this
     * class.
     */
    private int c_state;
    private String c_money_actual;
    private String money_rate;
    /**
     * Null until set. The getter returns the stored list itself, so a caller that edits it changes
     * this object's schedule.
     */
    private List<Schedule> schedule;
    private String money_deal;
    private int id;
    private String money_profit;
    private String c_money_fee;


    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getB_card() {
        return b_card;
    }

    public void setB_card(String b_card) {
        this.b_card = b_card;
    }

    public String getC_overtime() {
        return c_overtime;
    }

    public void setC_overtime(String c_overtime) {
        this.c_overtime = c_overtime;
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

    public String getC_ordernum() {
        return c_ordernum;
    }

    public void setC_ordernum(String c_ordernum) {
        this.c_ordernum = c_ordernum;
    }

    public String getC_ordertime() {
        return c_ordertime;
    }

    public void setC_ordertime(String c_ordertime) {
        this.c_ordertime = c_ordertime;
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

    public String getC_money_actual() {
        return c_money_actual;
    }

    public void setC_money_actual(String c_money_actual) {
        this.c_money_actual = c_money_actual;
    }

    public String getMoney_rate() {
        return money_rate;
    }

    public void setMoney_rate(String money_rate) {
        this.money_rate = money_rate;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Schedule> schedule) {
        this.schedule = schedule;
    }

    public String getMoney_deal() {
        return money_deal;
    }

    public void setMoney_deal(String money_deal) {
        this.money_deal = money_deal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney_profit() {
        return money_profit;
    }

    public void setMoney_profit(String money_profit) {
        this.money_profit = money_profit;
    }

    public String getC_money_fee() {
        return c_money_fee;
    }

    public void setC_money_fee(String c_money_fee) {
        this.c_money_fee = c_money_fee;
    }


}
