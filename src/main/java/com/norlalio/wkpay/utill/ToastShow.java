/*
 * Shows a short Toast centered on screen, moved from its default position with setGravity(CENTER,
 * 0, 0).
 */
package com.norlalio.wkpay.utill;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 屏幕居中显示的提示
 */
public class ToastShow {

    public static void showCustomDialog(String msg, Context context) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
