/*
 * Same page-wrapper shape as Data, but with two money strings, daymoney and monthmoney, in place
 * of one. pageData is again of the caller's type T.
 */
package com.norlalio.wkpay.model;

public class Data2<T> {
	private int pageSize;

	private int countPages;
	/**
	 * Both totals stay strings and are not derived from pageData here.
	 */
	private String daymoney;
	private String monthmoney;
	private T pageData;

	public String getMonthmoney() {
		return monthmoney;
	}

	public void setMonthmoney(String monthmoney) {
		this.monthmoney = monthmoney;
	}

	public T getPageData() {
		return pageData;
	}

	public void setPageData(T pageData) {
		this.pageData = pageData;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCountPages() {
		return countPages;
	}

	public void setCountPages(int countPages) {
		this.countPages = countPages;
	}

	public String getDaymoney() {
		return daymoney;
	}

	public void setDaymoney(String daymoney) {
		this.daymoney = daymoney;
	}

}
