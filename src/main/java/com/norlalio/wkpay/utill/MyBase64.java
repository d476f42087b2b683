/*
 * Encodes bytes as standard Base64 on one line, with no line breaks.
 */
package com.norlalio.wkpay.utill;

import android.util.Base64;

/**
 * 标准 Base64, 不换行
 */
public class MyBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
