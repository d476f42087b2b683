/*
 * Holds one city's numeric id and name; unlike Area it is not Parcelable.
 */
package com.norlalio.wkpay.model;

/**
 * 城市
 */
public class City {

    private int cityID;//城市 id
    private String city;//城市名

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
