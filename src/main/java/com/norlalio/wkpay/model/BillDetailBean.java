/*
 * Describes a single bill in full: the owning user, the asked and paid amounts, the order number,
 * two dates, the method, state and debit-mode codes, the cycle, and the fee rate in two forms.
 * Codes are plain ints, while amounts, dates and rates are strings. Nothing here checks ranges or
 * formats, so an out-of-list code or a malformed date is stored as given.
 */
package com.norlalio.wkpay.model;

public class BillDetailBean {
	private int id; 
	private int  d_day;//扣款周期 30天，1天，2 周，3月
	/**
	 * Numeric id of the user the bill belongs to, separate from the bill's own id field.
	 */
	private int  u_id;
	private String  d_money;//支付金额
	private String d_money_actual;//实际支付金额
	private String  d_ordernum;//订单号
	/**
	 * Both dates are strings in whatever format was supplied, so parse them before comparing or
	 * sorting.
	 */
	private String  d_time_one;//账单日/支付（进件）日期
	private String  d_time_two;//还款日/支付成功（到账）日期
	private int  d_type;//支付方式：0 微信 1支付宝 2农产
	private int  d_state;//支付状态：0 未支付 1支付成功 2 支付失败 9处理中
	private int  d_pay;//扣款方式：0 手动扣款 1自动扣款
	private int  d_daytype;//一次性，默认0
	private String user_fee;//账单费率：默认千5(%)
	/**
	 * The rate as a decimal fraction, so an amount of 1000 times 0.005 gives a fee of 5. user_fee
	 * holds the rate in its other form.
	 */
	private String d_rate;//费率格式 0.005，出款端用
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public int getD_daytype() {
		return d_daytype;
	}
	public void setD_daytype(int d_daytype) {
		this.d_daytype = d_daytype;
	}
	public int getD_type() {
		return d_type;
	}
	public void setD_type(int d_type) {
		this.d_type = d_type;
	}
	public String getD_time_two() {
		return d_time_two;
	}
	public void setD_time_two(String d_time_two) {
		this.d_time_two = d_time_two;
	}
	public String getD_time_one() {
		return d_time_one;
	}
	public void setD_time_one(String d_time_one) {
		this.d_time_one = d_time_one;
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
	public String getD_rate() {
		return d_rate;
	}
	public void setD_rate(String d_rate) {
		this.d_rate = d_rate;
	}
	public int getU_id() {
		return u_id;
	}
	public void setU_id(int u_id) {
		this.u_id = u_id;
	}
	public String getD_money() {
		return d_money;
	}
	public void setD_money(String d_money) {
		this.d_money = d_money;
	}
	public int getD_day() {
		return d_day;
	}
	public void setD_day(int d_day) {
		this.d_day = d_day;
	}
	public String getUser_fee() {
		return user_fee;
	}
	public void setUser_fee(String user_fee) {
		this.user_fee = user_fee;
	}
	
}
