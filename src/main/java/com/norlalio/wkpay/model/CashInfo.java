/*
 * Holds the reply to a cash-out query: a message, the cash_s_time and cash_e_time strings, the
 * current time, a flag string, and a boolean for whether cashing out is allowed.
 */
package com.norlalio.wkpay.model;

public class CashInfo {
	 private String msg;
	 private String cash_s_time;
	 private String cash_e_time;
	 private String curr_time;
	 private String flag;
	 
	 private boolean isCanCash;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}
	public String getCurr_time() {
		return curr_time;
	}
	public void setCash_s_time(String cash_s_time) {
		this.cash_s_time = cash_s_time;
	}
	public String getCash_s_time() {
		return cash_s_time;
	}
	public void setCash_e_time(String cash_e_time) {
		this.cash_e_time = cash_e_time;
	}
	public String getCash_e_time() {
		return cash_e_time;
	}
	/**
	 * This pair and the isCanCash/setCanCash pair below read and write the same isCanCash field.
	 * Either naming style that a bean mapper looks for therefore reaches one value.
	 */
	public void setIsCanCash(boolean isCanCash) {
		this.isCanCash = isCanCash;
	}
	public boolean getIsCanCash() {
		return isCanCash;
	}
	public boolean isCanCash() {
		return isCanCash;
	}
	public void setCanCash(boolean isCanCash) {
		this.isCanCash = isCanCash;
	} 
	 
}
