/*
 * Holds one bank account entry: an int id; card, phone, full name, account, image and short-name
 * strings; an int type; and an address. It can be sent through an Android Parcel. The only
 * constructor reads from a Parcel, so instances come from CREATOR or from code in the same package
 * or a subclass. writeToParcel and that constructor must keep the same field order.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBankInfo implements Parcelable {


    /**
     * id : 1
     * b_fullname : 建行
     */

    private int id;
    private String b_card;
    private String b_phone;
    private String b_fullname;
    private String b_account;
    private String img;
    private String bnameshort;
    private int b_type;
    private String accountAddress;

    /**
     * The read order is the int id, five strings, the int b_type, then accountAddress, mirroring
     * writeToParcel exactly. A new field must go in at the same position in both methods;
     * otherwise, for example, b_type would read bytes that were written as a string.
     */
    protected MyBankInfo(Parcel in) {
        id = in.readInt();
        b_card = in.readString();
        b_phone = in.readString();
        b_fullname = in.readString();
        b_account = in.readString();
        img = in.readString();
        bnameshort = in.readString();
        b_type = in.readInt();
        accountAddress = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of a
     * requested size.
     */
    public static final Creator<MyBankInfo> CREATOR = new Creator<MyBankInfo>() {
        @Override
        public MyBankInfo createFromParcel(Parcel in) {
            return new MyBankInfo(in);
        }

        @Override
        public MyBankInfo[] newArray(int size) {
            return new MyBankInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getB_card() {
        return b_card;
    }

    public void setB_card(String b_card) {
        this.b_card = b_card;
    }

    public String getB_phone() {
        return b_phone;
    }

    public void setB_phone(String b_phone) {
        this.b_phone = b_phone;
    }

    public String getB_fullname() {
        return b_fullname;
    }

    public void setB_fullname(String b_fullname) {
        this.b_fullname = b_fullname;
    }

    public String getB_account() {
        return b_account;
    }

    public void setB_account(String b_account) {
        this.b_account = b_account;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(b_card);
        dest.writeString(b_phone);
        dest.writeString(b_fullname);
        dest.writeString(b_account);
        dest.writeString(img);
        dest.writeString(bnameshort);
        dest.writeInt(b_type);
        dest.writeString(accountAddress);
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBnameshort() {
        return bnameshort;
    }

    public void setBnameshort(String bnameshort) {
        this.bnameshort = bnameshort;
    }

    public int getB_type() {
        return b_type;
    }

    public void setB_type(int b_type) {
        this.b_type = b_type;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }
}
