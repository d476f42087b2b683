/*
 * Holds a bank branch's id and name, and implements Parcelable so a chosen branch can be passed
 * between Android components.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行支行
 */
public class Branch implements Parcelable {

    private int sid;//支行 id
    private String bankName;//支行名称

    public Branch() {
    }

    /**
     * Must read in the order writeToParcel writes: sid as an int, then bankName as a String. A
     * mismatch would shift the data and corrupt both fields.
     */
    protected Branch(Parcel in) {
        sid = in.readInt();
        bankName = in.readString();
    }

    public static final Creator<Branch> CREATOR = new Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sid);
        dest.writeString(bankName);
    }
}
