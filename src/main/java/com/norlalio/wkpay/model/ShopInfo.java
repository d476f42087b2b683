/*
 * Shop record that Android can flatten into a Parcel and rebuild, for example to pass it between
 * components. writeToParcel writes all ten fields in one fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR is the hook the platform calls to run that
 * constructor and to make typed arrays. Adding, removing or reordering a field needs the same
 * change in both writeToParcel and the constructor.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopInfo implements Parcelable{

    private String shopAddress;
    private String shopName;
    private int partnerId;
    private String shopTitlePhoto;
    private String updateDt;
    private int shopState;
    private String shopPhone;
    private String shopIndoorPhoto;
    private int u_id;
    private String createDt;

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public String getShopTitlePhoto() {
        return shopTitlePhoto;
    }

    public void setShopTitlePhoto(String shopTitlePhoto) {
        this.shopTitlePhoto = shopTitlePhoto;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }

    public int getShopState() {
        return shopState;
    }

    public void setShopState(int shopState) {
        this.shopState = shopState;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopIndoorPhoto() {
        return shopIndoorPhoto;
    }

    public void setShopIndoorPhoto(String shopIndoorPhoto) {
        this.shopIndoorPhoto = shopIndoorPhoto;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }


    /**
     * 0 means the parcel holds no special objects such as file descriptors, which is true here
     * because every field is a String or an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset string fields round-trip as null.
        dest.writeString(this.shopAddress);
        dest.writeString(this.shopName);
        dest.writeInt(this.partnerId);
        dest.writeString(this.shopTitlePhoto);
        dest.writeString(this.updateDt);
        dest.writeInt(this.shopState);
        dest.writeString(this.shopPhone);
        dest.writeString(this.shopIndoorPhoto);
        dest.writeInt(this.u_id);
        dest.writeString(this.createDt);
    }

    /**
     * This is the only constructor declared, so Java adds no no-argument one. Code outside this
     * package and its subclasses can get instances only through CREATOR.
     */
    protected ShopInfo(Parcel in) {
        this.shopAddress = in.readString();
        this.shopName = in.readString();
        this.partnerId = in.readInt();
        this.shopTitlePhoto = in.readString();
        this.updateDt = in.readString();
        this.shopState = in.readInt();
        this.shopPhone = in.readString();
        this.shopIndoorPhoto = in.readString();
        this.u_id = in.readInt();
        this.createDt = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR, so it must stay public, static and
     * final under that name.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the unparceling code then
            // fills.
            return new ShopInfo[size];
        }
    };
}
