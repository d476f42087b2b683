/*
 * Carries one withdrawal record: the target card's name, account and terminal number, the order
 * number, the requested amount, the fee, the status, the card amount and rate, the apply date and
 * a list of Schedule steps. Every amount, the rate and the status are strings, so callers parse
 * them before comparing or doing sums. Nothing is computed here.
 */
package com.norlalio.wkpay.model;

import java.util.List;

/**
 * 我的余额中，我的钱包，慧风险钱包，账单中数据详情
 *
 */
public class AutoClearMoneyDetails {
	/**
	 * The numeric id is distinct from c_ordernum, which carries the order number as text.
	 */
	private int id;//订单id
	private String b_name;//卡名
	private String b_account;//卡号
	private String b_card;//终端号
	private String c_ordernum;//订单编号
	private String c_money;//申请金额
	private String money_profit;//手续费
	/**
	 * The status codes live in a String, so a check must compare with "2" rather than the int 2,
	 * and a null status matches none of the codes.
	 */
	private String c_state;//提现状态0待提现	1提现中	2提现成功	9提现失败
	private String money_deal;//刷卡金额
	private String money_rate;//套现费率
	private String c_time;//申请日期
	/**
	 * Stays null until setSchedule is called, so code that walks the progress steps should guard
	 * against null.
	 */
	private List<Schedule> schedule ;//套现进度
	
	public String getMoney_profit() {
		return money_profit;
	}
	public void setMoney_profit(String money_profit) {
		this.money_profit = money_profit;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getB_name() {
		return b_name;
	}
	public void setB_name(String b_name) {
		this.b_name = b_name;
	}
	public String getB_card() {
		return b_card;
	}
	public void setB_card(String b_card) {
		this.b_card = b_card;
	}
	public String getMoney_rate() {
		return money_rate;
	}
	public void setMoney_rate(String money_rate) {
		this.money_rate = money_rate;
	}
	public List<Schedule> getSchedule() {
		return schedule;
	}
	public void setSchedule(List<Schedule> schedule) {
		this.schedule = schedule;
	}
	public String getC_time() {
		return c_time;
	}
	public void setC_time(String c_time) {
		this.c_time = c_time;
	}
	public String getB_account() {
		return b_account;
	}
	public void setB_account(String b_account) {
		this.b_account = b_account;
	}
	public String getC_ordernum() {
		return c_ordernum;
	}
	public void setC_ordernum(String c_ordernum) {
		this.c_ordernum = c_ordernum;
	}
	public String getMoney_deal() {
		return money_deal;
	}
	public void setMoney_deal(String money_deal) {
		this.money_deal = money_deal;
	}
	public String getC_money() {
		return c_money;
	}
	public void setC_money(String c_money) {
		this.c_money = c_money;
	}
	public String getC_state() {
		return c_state;
	}
	public void setC_state(String c_state) {
		this.c_state = c_state;
	}
	
}
