/*
 * Groups one day's BillBean entries under that day's label with a float total. Callers set the
 * total themselves; nothing here sums the list, so it can drift from the entries.
 */
package com.norlalio.wkpay.model;

import java.util.List;

/**
 * 分组bean
 *
 */
public class Bill_Group_bean {
	private String day; 
	private List<BillBean> dayBills ;
	private float day_money_count;
	
	
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public float getDay_money_count() {
		return day_money_count;
	}
	public void setDay_money_count(float day_money_count) {
		this.day_money_count = day_money_count;
	}
	public List<BillBean> getDayBills() {
		return dayBills;
	}
	public void setDayBills(List<BillBean> dayBills) {
		this.dayBills = dayBills;
	}
	
}
