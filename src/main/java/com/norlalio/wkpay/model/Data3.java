/*
 * Holds a page of BillBean entries together with the paging numbers and four summary strings:
 * received amount, receipt count, refund amount and refund count. Unlike Data, pageData is fixed
 * to List<BillBean> instead of a type parameter. The summaries are only stored, never checked
 * against the list.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class Data3 {
	 private int pageSize;

     private int countPages;
     /**
      * The four totals are strings supplied from outside, not sums over pageData, so they need not
      * match the entries on the current page.
      */
     private String dayReceivables;//累计收款  单位元                   
     private String receivablesNum;//累计收款 次数 单位比数
     private String daymoneyRefund;//累计退款 单位元                     
     private String refundNum;//累计退款 次数  单位比数
     
     /**
      * Null until set, so check it before iterating. An empty list is a valid page with no
      * entries.
      */
     private List<BillBean> pageData;
    
      
     
    public String getDaymoneyRefund() {
		return daymoneyRefund;
	}

	public void setDaymoneyRefund(String daymoneyRefund) {
		this.daymoneyRefund = daymoneyRefund;
	}

	public List<BillBean> getPageData() {
		return pageData;
	}

	public void setPageData(List<BillBean> pageData) {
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
