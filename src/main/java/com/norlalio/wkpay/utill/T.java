/*
 * Shows a short-duration Android Toast with the given message through a single Toast.makeText
 * call.
 */
package com.norlalio.wkpay.utill;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class T {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
