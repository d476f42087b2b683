/*
 * Persists the gesture pattern and its enabled flag in a private preferences file. setPwd joins
 * the point indexes into a comma string such as "0,1,2,5", and getPwd splits it back into ints.
 * The flag sits under its own key, so clearPwd removes only the pattern and leaves the flag. Each
 * write uses commit, so it finishes before the method returns.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 手势密码的保存：点的下标以逗号连接保存，另存一个是否开启的状态
 */
public class LockUtil {
    private static final String FILE_NAME = "lock_pwd";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_STATUS = "pwd_status";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //保存手势密码
    public static void setPwd(Context context, int[] indexs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(indexs[i]);
        }
        getSp(context).edit().putString(KEY_PWD, sb.toString()).commit();
    }

    //获取手势密码，没有时返回空数组
    public static int[] getPwd(Context context) {
        // A missing key and an empty stored string both fall into the branch below, so an unset
        // pattern comes back as a length-0 array rather than null.
        String str = getSp(context).getString(KEY_PWD, "");
        if (TextUtils.isEmpty(str)) {
            return new int[0];
        }
        String[] strs = str.split(",");
        int[] indexs = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            // Strings written by setPwd are plain ints joined by commas; any other content here
            // would make parseInt throw NumberFormatException.
            indexs[i] = Integer.parseInt(strs[i]);
        }
        return indexs;
    }

    //清除手势密码
    public static void clearPwd(Context context) {
        getSp(context).edit().remove(KEY_PWD).commit();
    }

    //手势密码是否开启
    public static boolean getPwdStatus(Context context) {
        return getSp(context).getBoolean(KEY_STATUS, false);
    }

    public static void setPwdStatus(Context context, boolean status) {
        getSp(context).edit().putBoolean(KEY_STATUS, status).commit();
    }
}
