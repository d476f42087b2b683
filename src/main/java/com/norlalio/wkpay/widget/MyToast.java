/*
 * Builds a centred, short-duration toast whose view is the success layout inflated at
 * construction; it sets no text itself, so callers just call show().
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.norlalio.wkpay.R;

public class MyToast extends Toast {
    public MyToast(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_success_layout, null);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_SHORT);
        setView(view);
    }
}
