/*
 * Base for presenters. It holds the attached view and a Context, and it builds the signed
 * parameter maps that requests start from. singMap picks one of four stored strings at random and
 * records its index and the current time. It then adds the MyAES.Encrypt result of a string built
 * from both, plus partner id 7. Subclasses then put their own fields into the returned map.
 * getSing concatenates only the map's values, in iteration order, appends a fixed suffix and
 * upper-cases the Md5Utils.encode result. A null map gives null.
 */
package com.norlalio.wkpay.presenter;

import android.content.Context;

import com.norlalio.wkpay.utill.Md5Utils;
import com.norlalio.wkpay.utill.MyAES;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class BasePresenter<T> {

    /**
     * Not set in this class. Subclasses pass it to their subscribers, so it must be assigned
     * before any request method runs.
     */
    public Context context;

    public T mView;

    public void attach(T view) {
        mView = view;
    }

    public void dettach() {
        mView = null;
    }

    private final String[] SECSER = new String[]{"YOUR_SECRET_1", "YOUR_SECRET_2", "YOUR_SECRET_3", "YOUR_SECRET_4"};


    /**
     * 签名
     *
     * @param params
     * @return
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    protected String getSing(Map<String, Object> params) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String sing = null;
        if (params != null) {
            Set<String> keys = params.keySet();
            String str = "";
            for (String key : keys) {
                str += params.get(key);
            }
            str += "YOUR_SIGN_SALT";
            sing = Md5Utils.encode(str).toUpperCase();
        }
        return sing;
    }

    private int getRandom() {
        // Math.random is in [0, 1), so the result is 0 to 3, one index per SECSER entry. For
        // example, 0.7 * 4 = 2.8 truncates to 2.
        return (int) (Math.random() * 4);
    }

    protected Map<String, Object> singMap() {
        Map<String, Object> params = new LinkedHashMap<>();
        int num = getRandom();
        String time = System.currentTimeMillis() + "";
        params.put("recnum", num);
        params.put("rectime", time);
        // Joins a fixed prefix, the chosen entry and the same timestamp sent as rectime, separated
        // by '*'.
        String sec = "jdoe*" + SECSER[num] + "*" + time;
        try {
            params.put("reccode", MyAES.Encrypt(sec));
        } catch (Exception e) {
            // If encryption throws, the map is returned without reccode.
            e.printStackTrace();
        }
        params.put("partnerId",7);
        return params;
    }
}
