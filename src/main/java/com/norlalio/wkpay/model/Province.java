/*
 * Holds one province's numeric id and name, the level above City and Area. Like City, it is not
 * Parcelable.
 */
package com.norlalio.wkpay.model;

/**
 * 省份
 */
public class Province {

    private int provinceID;//省 id
    private String province;//省名

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
