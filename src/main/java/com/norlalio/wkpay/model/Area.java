/*
 * Holds one district's id and name, and implements Parcelable so it can travel between Android
 * components, for example in an Intent or Bundle.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行政区(区/县)
 */
public class Area implements Parcelable {

    private int areaID;//区 id
    private String area;//区名

    public Area() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, the int id first and then the name.
     * Changing one order without the other would put the values into the wrong fields.
     */
    protected Area(Parcel in) {
        areaID = in.readInt();
        area = in.readString();
    }

    /**
     * Android uses this to rebuild Area objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(areaID);
        dest.writeString(area);
    }
}
