/*
 * Holds an app release's download address, version number, update notes and package size as four
 * plain fields with getters and setters. No value is checked or converted, so a null or empty
 * address passes through unchanged.
 */
package com.norlalio.wkpay.model;

public class AppVerInfo {
	private String a_url;//下载地址
	private String a_num;//app版本号
	private String a_msg;//版本更新信息
	private int a_size;//安装包大小
	public String getA_url() {
		return a_url;
	}
	public void setA_url(String a_url) {
		this.a_url = a_url;
	}
	public String getA_num() {
		return a_num;
	}
	public void setA_num(String a_num) {
		this.a_num = a_num;
	}
	public String getA_msg() {
		return a_msg;
	}
	public void setA_msg(String a_msg) {
		this.a_msg = a_msg;
	}
	public int getA_size() {
		return a_size;
	}
	public void setA_size(int a_size) {
		this.a_size = a_size;
	}
	
	
}
