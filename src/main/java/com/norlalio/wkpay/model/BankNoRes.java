/*
 * Holds the result of looking up a bank card number: the issuing bank's name and the province and
 * city it belongs to. All three are plain display Strings with no ids.
 */
package com.norlalio.wkpay.model;

/**
 * 银行卡号查询结果(发卡行及所在地)
 */
public class BankNoRes {

    private String bankName;//发卡行
    private String provinceName;//省
    private String cityName;//市

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
