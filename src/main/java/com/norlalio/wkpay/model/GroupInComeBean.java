/*
 * Groups ServerInComeBean entries under one date string such as 12-10, with a float total. The
 * total is set separately and is never computed from the list here.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class GroupInComeBean {

    /**
     * p_date : 12-10
     */
    private List<ServerInComeBean> dataList;
    private String p_date;
    private float countPrice;

    public List<ServerInComeBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ServerInComeBean> dataList) {
        this.dataList = dataList;
    }

    public String getP_date() {
        return p_date;
    }

    public void setP_date(String p_date) {
        this.p_date = p_date;
    }

    public float getCountPrice () {
        return countPrice;
    }

    public void setCountPrice ( float countPrice ) {
        this.countPrice = countPrice;
    }
}
