/*
 * Holds one rate option: a percentage text, several price strings, two int counts, a type, a lowId
 * and an id. It can be passed through an Android Parcel: the Parcel constructor and writeToParcel
 * process the nine fields in the same order, ending with id, and CREATOR rebuilds instances from
 * that stream. The only constructor takes a Parcel.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RateFun implements Parcelable {

    /**
     * p_rate : 2.0%
     * x_price : 0.10
     * x_number : 1
     * p_number : 25
     * p_price : 2500.00
     * type : 1
     * lowId : 8
     * z_price : 0.30
     */


    private String p_rate;
    private String x_price;
    private int x_number;
    private int p_number;
    private String p_price;
    private String type;
    private String lowId;
    private String z_price;

    /**
     * Parcel order, not declaration order, is what must match. id is declared further down the
     * class but is read last because writeToParcel writes it last.
     */
    protected RateFun(Parcel in) {
        // p_rate keeps its percent sign as text, such as 2.0% in the sample, so it must be
        // stripped before the value can be parsed as a number.
        p_rate = in.readString();
        x_price = in.readString();
        x_number = in.readInt();
        p_number = in.readInt();
        p_price = in.readString();
        type = in.readString();
        lowId = in.readString();
        z_price = in.readString();
        id = in.readString();
    }

    public static final Creator<RateFun> CREATOR = new Creator<RateFun>() {
        @Override
        public RateFun createFromParcel(Parcel in) {
            return new RateFun(in);
        }

        @Override
        public RateFun[] newArray(int size) {
            return new RateFun[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Declared below its accessors, which has no effect; it is included in both parcel methods.
     */
    private String id;

    public String getP_rate() {
        return p_rate;
    }

    public void setP_rate(String p_rate) {
        this.p_rate = p_rate;
    }

    public String getX_price() {
        return x_price;
    }

    public void setX_price(String x_price) {
        this.x_price = x_price;
    }

    public int getX_number() {
        return x_number;
    }

    public void setX_number(int x_number) {
        this.x_number = x_number;
    }

    public int getP_number() {
        return p_number;
    }

    public void setP_number(int p_number) {
        this.p_number = p_number;
    }

    public String getP_price() {
        return p_price;
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLowId() {
        return lowId;
    }

    public void setLowId(String lowId) {
        this.lowId = lowId;
    }

    public String getZ_price() {
        return z_price;
    }

    public void setZ_price(String z_price) {
        this.z_price = z_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_rate);
        dest.writeString(x_price);
        dest.writeInt(x_number);
        dest.writeInt(p_number);
        dest.writeString(p_price);
        dest.writeString(type);
        dest.writeString(lowId);
        dest.writeString(z_price);
        dest.writeString(id);
    }
}
