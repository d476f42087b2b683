/*
 * Mutable user profile record: a flat set of identity, account, payment, shop and rank fields,
 * each with a getter and setter that store values without checks. Amount types are mixed.
 * u_wallet, u_total and u_pay are Strings, while allProfit and deal_money are doubles, so callers
 * must parse the text ones before any arithmetic. Unset object fields read as null and unset
 * numeric ones as 0.
 */
package com.norlalio.wkpay.model;

/**
 * 用户基本信息
 */
public class UserBean {

    private String alipay;
    private String u_type;
    private String u_phone;
    private String u_wallet;
    private String u_merchant;
    /**
     * id, u_authentication, u_superior and u_num are ints, so an unset value reads 0 and cannot be
     * told apart from a real 0.
     */
    private int id;
    private String u_account;
    private String u_head;
    private int u_authentication;
    private String u_total;
    private int u_superior;
    private String u_name;
    private int u_num;
    private String u_rank;
    private String u_pay;
    private String u_card;
    private String wechat;
    /**
     * As a double, summed money can carry binary rounding error; for example, 0.1 + 0.2 gives
     * 0.30000000000000004. Round before display.
     */
    private double allProfit;//总利润
    /**
     * Held as text rather than a number, so it must be converted before use in any rate
     * calculation.
     */
    private String unionPayRate;//银联扫码费率
    private double deal_money;//成交金额(成交额)

    /**
     * Reads partnerId, which is declared further down. Field order inside a Java class does not
     * affect access, so the accessors can come before the field.
     */
    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Defaults to 0 when never set, and nothing here ties it to ShopInfo's own partnerId.
     */
    private int partnerId;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getU_phone() {
        return u_phone;
    }

    public void setU_phone(String u_phone) {
        this.u_phone = u_phone;
    }

    public String getU_wallet() {
        return u_wallet;
    }

    public void setU_wallet(String u_wallet) {
        this.u_wallet = u_wallet;
    }

    public String getU_merchant() {
        return u_merchant;
    }

    public void setU_merchant(String u_merchant) {
        this.u_merchant = u_merchant;
    }

    public String getU_account() {
        return u_account;
    }

    public void setU_account(String u_account) {
        this.u_account = u_account;
    }

    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getU_authentication() {
        return u_authentication;
    }

    public void setU_authentication(int u_authentication) {
        this.u_authentication = u_authentication;
    }

    public String getU_total() {
        return u_total;
    }

    public void setU_total(String u_total) {
        this.u_total = u_total;
    }

    public int getU_superior() {
        return u_superior;
    }

    public void setU_superior(int u_superior) {
        this.u_superior = u_superior;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public int getU_num() {
        return u_num;
    }

    public void setU_num(int u_num) {
        this.u_num = u_num;
    }

    public String getU_rank() {
        return u_rank;
    }

    public void setU_rank(String u_rank) {
        this.u_rank = u_rank;
    }

    public String getU_pay() {
        return u_pay;
    }

    public void setU_pay(String u_pay) {
        this.u_pay = u_pay;
    }

    public String getU_card() {
        return u_card;
    }

    public void setU_card(String u_card) {
        this.u_card = u_card;
    }



    /**
     * Defaults to 0 until set. This class holds only the int and has no link to any shop object.
     */
    private int shopId;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }



    /**
     * Kept separate from u_rank. Nothing here derives one from the other, so each must be set on
     * its own.
     */
    private String leveName;

    public String getLeveName() {
        return leveName;
    }

    public void setLeveName(String leveName) {
        this.leveName = leveName;
    }

    /**
     * Returns the stored double as-is; no rounding or formatting is applied here.
     */
    public double getDeal_money() {
        return deal_money;
    }

    public void setDeal_money(double deal_money) {
        this.deal_money = deal_money;
    }

    public double getAllProfit() {
        return allProfit;
    }

    public void setAllProfit(double allProfit) {
        this.allProfit = allProfit;
    }

    public String getUnionPayRate() {
        return unionPayRate;
    }

    public void setUnionPayRate(String unionPayRate) {
        this.unionPayRate = unionPayRate;
    }
}
