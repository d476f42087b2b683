/*
 * Pairs an image address with the address to open when the image is tapped. Both are plain
 * strings, set and read without checks.
 */
package com.norlalio.wkpay.model;

public class Banner {
	private String b_img;//图片地址
	private String b_url;//点击后跳转的地址
	public String getB_url() {
		return b_url;
	}
	public void setB_url(String b_url) {
		this.b_url = b_url;
	}
	public String getB_img() {
		return b_img;
	}
	public void setB_img(String b_img) {
		this.b_img = b_img;
	}
	
}
