/*
 * Generic wrapper for one page of results: the page size, the page count, a money string, and page
 * contents whose type the caller chooses through T.
 */
package com.norlalio.wkpay.model;

public class Data<T> {
	private int pageSize;

	private int countPages;
	private String money;
	private T pageData;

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

	public T getPageData() {
		return pageData;
	}

	public void setPageData(T pageData) {
		this.pageData = pageData;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
