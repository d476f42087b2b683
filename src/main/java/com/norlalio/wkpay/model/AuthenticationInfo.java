/*
 * Carries a user's verification status together with the personal, bank-account and merchant
 * details entered for verification, so a form can be refilled or a review result shown. It is a
 * plain bean: each getter and setter reads or writes its field directly, with no checks or
 * conversion. Any validation or decoding therefore happens in the code that reads it. A field that
 * is never set keeps the Java default: 0 for ints, null for Strings and for the photo list.
 */
package com.norlalio.wkpay.model;

import java.util.List;

/**
 * 认证信息(个人/商户认证回显, 认证状态)
 */
public class AuthenticationInfo {

    /**
     * The status is an int, but u_type below is a String. Type checks must compare against the
     * text "1" or "2" with equals, not against numbers.
     */
    private int u_authentication;//0 未认证 1 审核中 2 审核未通过 3 实名认证通过 4 商户认证通过
    private String u_type;//"1" 个人 "2" 企业
    /**
     * Stays encoded as received, so percent escapes would show in the UI unless it is decoded
     * first, for example with URLDecoder.
     */
    private String examine;//审核未通过原因(URL 编码)
    private String b_name;//真实姓名
    private String b_cardnum;//身份证号
    private String b_card;//银行卡号
    private String b_phone;//银行预留手机号
    private String b_account;//开户银行
    /**
     * Bank, branch, province, city and district each come as an id field plus a separate name
     * field. The setters do not keep each pair in step, so changing one without the other leaves
     * them inconsistent.
     */
    private int b_accountId;//开户银行 id
    private String b_fullname;//开户支行
    private int b_fullnameId;//开户支行 id
    private int province;//开户省 id
    private String provinceName;//开户省
    private int city;//开户市 id
    private String cityName;//开户市
    private int areaId;//开户区 id
    private String areaName;//开户区
    private String accountAddress;//开户地址
    /**
     * May also be URL-encoded, so it needs the same decoding as examine before it is shown.
     */
    private String u_merchant;//商户名称(可能 URL 编码)
    private String u_merchant_number;//营业执照号
    /**
     * Because 0 means no business province, check this id before relying on merProvinceName.
     */
    private int merProvinceId;//营业省 id, 0 表示没有
    private String merProvinceName;//营业省
    private int merCityId;//营业市 id
    private String merCityName;//营业市
    private String merAddress;//店铺地址
    private String busAddress;//详细营业地址
    /**
     * Each photo's meaning is its position, so the list must keep that order. It may be null or
     * shorter than four, and get(3) on a shorter list throws IndexOutOfBoundsException.
     */
    private List<ImageInfo> u_qualifications;//证件照片: 0 身份证正面 1 反面 2 手持 3 营业执照

    public int getU_authentication() {
        return u_authentication;
    }

    /**
     * Accepts any int; the codes 0 to 4 are not enforced here.
     */
    public void setU_authentication(int u_authentication) {
        this.u_authentication = u_authentication;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getB_cardnum() {
        return b_cardnum;
    }

    public void setB_cardnum(String b_cardnum) {
        this.b_cardnum = b_cardnum;
    }

    public String getB_card() {
        return b_card;
    }

    public void setB_card(String b_card) {
        this.b_card = b_card;
    }

    public String getB_phone() {
        return b_phone;
    }

    public void setB_phone(String b_phone) {
        this.b_phone = b_phone;
    }

    public String getB_account() {
        return b_account;
    }

    public void setB_account(String b_account) {
        this.b_account = b_account;
    }

    public int getB_accountId() {
        return b_accountId;
    }

    public void setB_accountId(int b_accountId) {
        this.b_accountId = b_accountId;
    }

    public String getB_fullname() {
        return b_fullname;
    }

    public void setB_fullname(String b_fullname) {
        this.b_fullname = b_fullname;
    }

    public int getB_fullnameId() {
        return b_fullnameId;
    }

    public void setB_fullnameId(int b_fullnameId) {
        this.b_fullnameId = b_fullnameId;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public String getU_merchant() {
        return u_merchant;
    }

    public void setU_merchant(String u_merchant) {
        this.u_merchant = u_merchant;
    }

    public String getU_merchant_number() {
        return u_merchant_number;
    }

    public void setU_merchant_number(String u_merchant_number) {
        this.u_merchant_number = u_merchant_number;
    }

    public int getMerProvinceId() {
        return merProvinceId;
    }

    public void setMerProvinceId(int merProvinceId) {
        this.merProvinceId = merProvinceId;
    }

    public String getMerProvinceName() {
        return merProvinceName;
    }

    public void setMerProvinceName(String merProvinceName) {
        this.merProvinceName = merProvinceName;
    }

    public int getMerCityId() {
        return merCityId;
    }

    public void setMerCityId(int merCityId) {
        this.merCityId = merCityId;
    }

    public String getMerCityName() {
        return merCityName;
    }

    public void setMerCityName(String merCityName) {
        this.merCityName = merCityName;
    }

    public String getMerAddress() {
        return merAddress;
    }

    public void setMerAddress(String merAddress) {
        this.merAddress = merAddress;
    }

    public String getBusAddress() {
        return busAddress;
    }

    public void setBusAddress(String busAddress) {
        this.busAddress = busAddress;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object's
     * photos.
     */
    public List<ImageInfo> getU_qualifications() {
        return u_qualifications;
    }

    /**
     * Keeps the reference passed in rather than a copy.
     */
    public void setU_qualifications(List<ImageInfo> u_qualifications) {
        this.u_qualifications = u_qualifications;
    }
}
