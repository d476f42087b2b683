/*
 * Holds two strings, img and dealID, with plain getters and setters and no checks on either value.
 */
package com.norlalio.wkpay.model;

/**
 * 二维码扫描下单支付成功后的返回
 * 
 *
 */
public class ER_CodeBean {
	private String img;
	private String dealID;

	public String getDealID() {
		return dealID;
	}

	public void setDealID(String dealID) {
		this.dealID = dealID;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
