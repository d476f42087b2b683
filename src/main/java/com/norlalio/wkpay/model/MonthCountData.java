/*
 * Holds one page of MonthBillBean rows together with paging numbers and count and amount totals.
 * countPages and pageSize are ints that read 0 when absent, while the totals are Strings kept as
 * given. Nothing here checks that pageData holds at most pageSize rows, or relates the totals to
 * the rows.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class MonthCountData {


    /**
     * The list is kept by reference and is null until set, so callers need to handle a missing
     * page.
     */
    private List<MonthBillBean> pageData;
    private String receivablesNum;
    private int countPages;
    private int pageSize;
    private String dayReceivables;
    private String refundNum;
    private String daymoneyRefund;

    public String getDaymoneyRefund() {
        return daymoneyRefund;
    }

    public void setDaymoneyRefund(String daymoneyRefund) {
        this.daymoneyRefund = daymoneyRefund;
    }


    public List<MonthBillBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<MonthBillBean> pageData) {
        this.pageData = pageData;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getReceivablesNum() {
        return receivablesNum;
    }

    public void setReceivablesNum(String receivablesNum) {
        this.receivablesNum = receivablesNum;
    }

    public int getCountPages() {
        return countPages;
    }

    public void setCountPages(int countPages) {
        this.countPages = countPages;
    }

    public String getDayReceivables() {
        return dayReceivables;
    }

    public void setDayReceivables(String dayReceivables) {
        this.dayReceivables = dayReceivables;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }
}
