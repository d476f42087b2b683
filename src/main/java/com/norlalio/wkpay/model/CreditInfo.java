/*
 * Holds one saved bank card: phone, two bank codes, a protocol data field, card number, default
 * flag, expiry, bank name, icon address and security code. It travels between Android components
 * as a Parcelable. Unlike Channel and CodePay, it also has a public no-argument constructor, so it
 * can be built empty and filled through setters. The Parcel constructor and writeToParcel share
 * one field order.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditInfo implements Parcelable{
	private String creBankPhone;//发卡行手机号 
	private int newBankId;// 易生银行简码
	private String un_html;//农产（信用卡）协议数据位 
	private int sid;
	private int creBankId;//0：农产；1：易生 
	private String creCardNo;//卡号 
	private int creState;//默认卡：1，其它卡：0 
	private String creOverDate;//有效期(信用卡专用) 
	private String creBankName;//发卡行名称 
	private String creCardImg;//卡片图标地址
	private String creCvn2;//安全码(信用卡专用) 
	
	/**
	 * Builds a card with null strings and zero ints. Since 0 is also one of the listed creBankId
	 * and creState codes, an unset card reads as that code rather than as missing.
	 */
	public CreditInfo(){}
	
	/**
	 * Reads eleven values in the order writeToParcel writes them. A new field must be added at the
	 * same position in both places.
	 */
	protected CreditInfo(Parcel in) {
		creBankPhone = in.readString();
		newBankId = in.readInt();
		un_html = in.readString();
		sid = in.readInt();
		creBankId = in.readInt();
		creCardNo = in.readString();
		creState = in.readInt();
		creOverDate = in.readString();
		creBankName = in.readString();
		creCardImg = in.readString();
		creCvn2 = in.readString();
	}

	/**
	 * Public static CREATOR field that Android looks up by name when a CreditInfo is unparcelled.
	 */
	public static final Creator<CreditInfo> CREATOR = new Creator<CreditInfo>() {
		@Override
		public CreditInfo createFromParcel(Parcel in) {
			return new CreditInfo(in);
		}

		@Override
		public CreditInfo[] newArray(int size) {
			return new CreditInfo[size];
		}
	};

	public String getCreBankPhone() {
		return creBankPhone;
	}
	public void setCreBankPhone(String creBankPhone) {
		this.creBankPhone = creBankPhone;
	}
	public int getNewBankId() {
		return newBankId;
	}
	public void setNewBankId(int newBankId) {
		this.newBankId = newBankId;
	}
	public String getUn_html() {
		return un_html;
	}
	public void setUn_html(String un_html) {
		this.un_html = un_html;
	}
	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
	public int getCreBankId() {
		return creBankId;
	}
	public void setCreBankId(int creBankId) {
		this.creBankId = creBankId;
	}
	public String getCreCardNo() {
		return creCardNo;
	}
	public void setCreCardNo(String creCardNo) {
		this.creCardNo = creCardNo;
	}
	public int getCreState() {
		return creState;
	}
	public void setCreState(int creState) {
		this.creState = creState;
	}
	public String getCreBankName() {
		return creBankName;
	}
	public void setCreBankName(String creBankName) {
		this.creBankName = creBankName;
	}
	public String getCreCardImg() {
		return creCardImg;
	}
	public void setCreCardImg(String creCardImg) {
		this.creCardImg = creCardImg;
	}
	public String getCreOverDate() {
		return creOverDate;
	}
	public void setCreOverDate(String creOverDate) {
		this.creOverDate = creOverDate;
	}
	public String getCreCvn2() {
		return creCvn2;
	}
	public void setCreCvn2(String creCvn2) {
		this.creCvn2 = creCvn2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the card number and security code along with every other field, so the receiving side
	 * gets the full card data. Keep this order in step with the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(creBankPhone);
		dest.writeInt(newBankId);
		dest.writeString(un_html);
		dest.writeInt(sid);
		dest.writeInt(creBankId);
		dest.writeString(creCardNo);
		dest.writeInt(creState);
		dest.writeString(creOverDate);
		dest.writeString(creBankName);
		dest.writeString(creCardImg);
		dest.writeString(creCvn2);
		
	}
}
