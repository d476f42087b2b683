/*
 * Describes one payment in a bill list: its order number, two amount strings, and int codes for
 * payment method, state and debit mode. It also keeps the trade day and time as separate strings.
 * Bill_Group_bean, Data3 and DayCountBillData hold lists of it.
 */
package com.norlalio.wkpay.model;

public class BillBean {
	private int id;
	private String d_ordernum;//订单编号
	private String d_money;//支付金额
	private int d_type;//支付方式：0 农产 1微信 2支付宝
	/**
	 * Kept separately from d_money, so the two amounts may differ. Both are strings that must be
	 * parsed before any arithmetic.
	 */
	private String d_money_actual;//支付金额
	private int d_state;//支付状态：0 未支付 1待支付 2支付成功 3支付失败
	private int d_pay;//扣款方式：0 手动扣款 1自动扣款

	/**
	 * Day and time are held apart as strings, so code that groups bills by day can key on deal_day
	 * alone without parsing a full timestamp.
	 */
	private String deal_day;//交易日期
	private String deal_time;//交易时间
	
	public String getD_money() {
		return d_money;
	}
	public void setD_money(String d_money) {
		this.d_money = d_money;
	}
	
	public int getD_state() {
		return d_state;
	}
	public void setD_state(int d_state) {
		this.d_state = d_state;
	}
	public int getD_pay() {
		return d_pay;
	}
	public void setD_pay(int d_pay) {
		this.d_pay = d_pay;
	}
	public int getD_type() {
		return d_type;
	}
	public void setD_type(int d_type) {
		this.d_type = d_type;
	}
	public String getD_ordernum() {
		return d_ordernum;
	}
	public void setD_ordernum(String d_ordernum) {
		this.d_ordernum = d_ordernum;
	}
	public String getD_money_actual() {
		return d_money_actual;
	}
	public void setD_money_actual(String d_money_actual) {
		this.d_money_actual = d_money_actual;
	}
	public String getDeal_time() {
		return deal_time;
	}
	public void setDeal_time(String deal_time) {
		this.deal_time = deal_time;
	}
	public String getDeal_day() {
		return deal_day;
	}
	public void setDeal_day(String deal_day) {
		this.deal_day = deal_day;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	
}
