/*
 * Holds one earnings entry with three groups of id, name and rank (the sj_, sjj_ and u_ fields),
 * plus a total amount, three payout strings and a people count. It is a plain data holder: every
 * getter returns its field unchanged and every setter overwrites it, with no checks or derived
 * values. Ids and the count are ints, so a value that was never set reads as 0. The text fields
 * read as null until set.
 */
package com.norlalio.wkpay.model;

public class EarningsRecord {


    /**
     * sj_id : 13
     * id : 1
     * sjj_id : 15
     * sjj_name : 123
     * u_id : 17
     * u_rank : 普通会员
     * sj_rank : 股东
     * sjj_rank : 普通会员
     */

    private int sj_id;
    /**
     * sj_name, u_name, countPrice, alipay, bank, wechat and countPeople do not appear in the
     * sample above, so that sample shows only part of what the class carries.
     */
    private String sj_name;
    private int id;
    private int sjj_id;
    private String sjj_name;
    private int u_id;
    private String u_name;
    private String u_rank;
    private String sj_rank;
    private String sjj_rank;
    /**
     * The total is kept as a String rather than a number, so it stays exactly as given, including
     * any trailing zeros. A caller must parse it before doing arithmetic or comparisons.
     */
    private String countPrice;
    private String alipay;
    private String bank;
    private String wechat;
    private int countPeople;

    public int getCountPeople() {
        return countPeople;
    }

    public void setCountPeople(int countPeople) {
        this.countPeople = countPeople;
    }

    public String getU_rank() {
        return u_rank;
    }

    public void setU_rank(String u_rank) {
        this.u_rank = u_rank;
    }

    public String getSj_name() {
        return sj_name;
    }

    public void setSj_name(String sj_name) {
        this.sj_name = sj_name;
    }

    public String getSj_rank() {
        return sj_rank;
    }

    public void setSj_rank(String sj_rank) {
        this.sj_rank = sj_rank;
    }

    public String getSjj_name() {
        return sjj_name;
    }

    public void setSjj_name(String sjj_name) {
        this.sjj_name = sjj_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSjj_rank() {
        return sjj_rank;
    }

    public void setSjj_rank(String sjj_rank) {
        this.sjj_rank = sjj_rank;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public int getSj_id() {
        return sj_id;
    }

    public void setSj_id(int sj_id) {
        this.sj_id = sj_id;
    }

    public String getCountPrice() {
        return countPrice;
    }

    public void setCountPrice(String countPrice) {
        this.countPrice = countPrice;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public int getSjj_id() {
        return sjj_id;
    }

    public void setSjj_id(int sjj_id) {
        this.sjj_id = sjj_id;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }
}
