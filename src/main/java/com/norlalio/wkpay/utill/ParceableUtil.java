/*
 * Flattens a Parcelable into bytes and rebuilds an object from such bytes through its Creator;
 * each Parcel is recycled once it has been used.
 */
package com.norlalio.wkpay.utill;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable 与 byte[] 互转(用于 Intent 传递)
 */
public class ParceableUtil {

    public static byte[] marshall(Parcelable parceable) {
        Parcel parcel = Parcel.obtain();
        parceable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static <T> T unmarshall(Parcelable.Creator<T> creator, byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Rewinds to the start after unmarshall, since otherwise createFromParcel would read from
        // the end of the data.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }
}
