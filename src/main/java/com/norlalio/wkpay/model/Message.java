/*
 * Represents one message with content, time, title, a Long id, an int red tag and a user id, and
 * can travel through an Android Parcel. writeToParcel and the Parcel constructor handle the six
 * fields in one shared order, and CREATOR rebuilds instances from that stream. redTag starts at 0
 * when the no-argument constructor is used.
 */
package com.norlalio.wkpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    private String p_content;
    /**
     * Declared as Long rather than long, so id can be null. The parcel code writes it with
     * writeValue, which also carries a null value.
     */
    private Long id;
    private String p_time;
    private String p_titile;
    private int redTag  = 0;
    private int u_id ;
    public int getRedTag() {
        return redTag;
    }

    public void setRedTag(int redTag) {
        this.redTag = redTag;
    }


    public Message() {
    }


    public Message(String p_content, Long id, String p_time, String p_titile, int redTag, int u_id) {
        this.p_content = p_content;
        this.id = id;
        this.p_time = p_time;
        this.p_titile = p_titile;
        this.redTag = redTag;
        this.u_id = u_id;
    }

    /**
     * Reads in the same order that writeToParcel writes: three strings, the id, then two ints.
     * Changing the order on only one side shifts every later value; for example, p_time would
     * receive the title.
     */
    protected Message(Parcel in) {
        p_content = in.readString();
        p_time = in.readString();
        p_titile = in.readString();
        // readValue returns a nullable Object, so a null id written by writeValue comes back as
        // null and the cast does not fail.
        id = (Long) in.readValue(Long.class.getClassLoader());
        redTag = in.readInt();
        u_id = in.readInt();

    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public String getP_content() {
        return p_content;
    }

    public void setP_content(String p_content) {
        this.p_content = p_content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getP_titile() {
        return p_titile;
    }

    public void setP_titile(String p_titile) {
        this.p_titile = p_titile;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_content);
        dest.writeString(p_time);
        dest.writeString(p_titile);
        dest.writeValue(id);
        dest.writeInt(redTag);
        dest.writeInt(u_id);
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }
}
