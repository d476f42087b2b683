/*
 * Carries a payment code with its id, link, payment type and money, plus the shop's id, name,
 * address and title photo. It travels between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel share one order, one int followed by seven strings, and CREATOR
 * ties them together.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码 bean
 *
 */
public class CodePay implements Parcelable {
	private int qrid;
	private String qrurl;
	private String p_type;
	/**
	 * Money is a string, so parse it before any arithmetic. p_type is also a string, not an int
	 * code.
	 */
	private String p_money;
	private String shopId; 
	private String shopName;
	private String shopAddress;
	private String shopTitlePhoto;
	
	/**
	 * This is the only constructor, so instances are built from a Parcel via CREATOR, or by code
	 * in this package or a subclass. Any new field needs a read here in the same slot that
	 * writeToParcel uses.
	 */
	protected CodePay(Parcel in) {
		qrid = in.readInt();
		qrurl = in.readString();
		p_type = in.readString();
		p_money = in.readString();
		shopId = in.readString();
		shopName = in.readString();
		shopAddress = in.readString();
		shopTitlePhoto = in.readString();
	}

	public int getQrid() {
		return qrid;
	}

	public void setQrid(int qrid) {
		this.qrid = qrid;
	}

	public String getQrurl() {
		return qrurl;
	}

	public void setQrurl(String qrurl) {
		this.qrurl = qrurl;
	}

	public String getP_type() {
		return p_type;
	}

	public void setP_type(String p_type) {
		this.p_type = p_type;
	}

	public String getP_money() {
		return p_money;
	}

	public void setP_money(String p_money) {
		this.p_money = p_money;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopTitlePhoto() {
		return shopTitlePhoto;
	}

	public void setShopTitlePhoto(String shopTitlePhoto) {
		this.shopTitlePhoto = shopTitlePhoto;
	}

	public static final Creator<CodePay> CREATOR = new Creator<CodePay>() {
		@Override
		public CodePay createFromParcel(Parcel in) {
			return new CodePay(in);
		}

		@Override
		public CodePay[] newArray(int size) {
			return new CodePay[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must mirror the constructor's read order. Swapping two of these strings would silently
	 * exchange their values, shop name for address for example, with no error raised.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(qrid);
		dest.writeString(qrurl);
		dest.writeString(p_type);
		dest.writeString(p_money);
		dest.writeString(shopId);
		dest.writeString(shopName);
		dest.writeString(shopAddress);
		dest.writeString(shopTitlePhoto);
	}

}
