/*
 * Describes one payment channel: its fee, rate, amount bounds, icon, name, usable time and
 * settlement type. It travels between Android components as a Parcelable. The protected
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR calls that
 * constructor, so the two lists must change together.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable {
	private int cpId;// 通道编号 0:农产通道；1:易生通道
	private double uHandPrice;// 手续费
	private double uPayRate;// 费率
	private String cpMemo;// 描述
	private int minMoney;// 刷卡最小金额，为0则不限制
	private int limitMoney;// 刷卡最大金额，为0则不限制
	private String cpIco;// 通道卡片图标url地址
	private String cpName;// 通道名称建行储蓄卡...
	private String useTimeStr;// 刷卡时限：0点至5点
	private String cpBlanceType;// 到账类型：当日到账，隔天到账，T+1...

	/**
	 * This is the only constructor, so instances come from a Parcel via CREATOR, from code in this
	 * package, or from a subclass. Reading out of order would put values into the wrong fields,
	 * such as reading a double where an int was written.
	 */
	protected Channel(Parcel in) {
		cpId = in.readInt();
		uHandPrice = in.readDouble();
		uPayRate = in.readDouble();
		cpMemo = in.readString();
		minMoney = in.readInt();
		limitMoney = in.readInt();
		cpIco = in.readString();
		cpName = in.readString();
		useTimeStr = in.readString();
		cpBlanceType = in.readString();
	}

	/**
	 * Strings may be null here, since Parcel writes and reads null strings. The int and double
	 * fields always carry a value, zero when unset.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cpId);
		dest.writeDouble(uHandPrice);
        dest.writeDouble(uPayRate);
        dest.writeString(cpMemo);
        dest.writeInt(minMoney);
        dest.writeInt(limitMoney);
        dest.writeString(cpIco);
        dest.writeString(cpName);
        dest.writeString(useTimeStr);
        dest.writeString(cpBlanceType);
	}

	/**
	 * Returns 0 because no file descriptors are flattened into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this public static field by name when rebuilding a Channel from a Parcel.
	 * newArray sizes arrays for typed array reads.
	 */
	public static final Creator<Channel> CREATOR = new Creator<Channel>() {
		@Override
		public Channel createFromParcel(Parcel in) {
			return new Channel(in);
		}

		@Override
		public Channel[] newArray(int size) {
			return new Channel[size];
		}
	};

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public double getuHandPrice() {
		return uHandPrice;
	}

	public void setuHandPrice(double uHandPrice) {
		this.uHandPrice = uHandPrice;
	}

	public double getuPayRate() {
		return uPayRate;
	}

	public void setuPayRate(double uPayRate) {
		this.uPayRate = uPayRate;
	}

	public String getCpMemo() {
		return cpMemo;
	}

	public void setCpMemo(String cpMemo) {
		this.cpMemo = cpMemo;
	}

	public int getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(int minMoney) {
		this.minMoney = minMoney;
	}

	public int getLimitMoney() {
		return limitMoney;
	}

	public void setLimitMoney(int limitMoney) {
		this.limitMoney = limitMoney;
	}

	public String getCpIco() {
		return cpIco;
	}

	public void setCpIco(String cpIco) {
		this.cpIco = cpIco;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getUseTimeStr() {
		return useTimeStr;
	}

	public void setUseTimeStr(String useTimeStr) {
		this.useTimeStr = useTimeStr;
	}

	public String getCpBlanceType() {
		return cpBlanceType;
	}

	public void setCpBlanceType(String cpBlanceType) {
		this.cpBlanceType = cpBlanceType;
	}

}
