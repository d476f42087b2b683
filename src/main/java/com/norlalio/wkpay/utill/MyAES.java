/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding, using the class's fixed key and
 * IV, and returns the ciphertext as unwrapped Base64.
 */
package com.norlalio.wkpay.utill;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加密, 输出标准 Base64(不换行)
 */
public class MyAES {

    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String IV = "YOUR_AES_IV_16BY";

    public static String Encrypt(String src) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV strings become bytes as ASCII; AES needs a 16, 24 or 32 byte key, and CBC
        // needs a 16 byte IV.
        SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes("US-ASCII"), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes("US-ASCII"));
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(src.getBytes("UTF-8"));
        return MyBase64.encode(encrypted);
    }
}
