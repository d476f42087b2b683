/*
 * Wraps one centred Toast that the constructor builds once from a caller-supplied layout. show()
 * displays it for the short duration, and show(int) displays it and then cancels it after the
 * given number of milliseconds.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norlalio.wkpay.R;

/**
 * 自定义布局的居中 Toast。布局里的 tv_toast_msg 显示消息。
 */
public class ToastUtil {

    private Toast toast;

    public ToastUtil(Context context, int layoutId, String msg) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // The layout passed in has to contain a view with the id tv_toast_msg.
        TextView tv_toast_msg = (TextView) view.findViewById(R.id.tv_toast_msg);
        tv_toast_msg.setText(msg);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }

    /**
     * 显示 duration 毫秒后取消（系统 Toast 最长 LENGTH_LONG，约 3.5 秒）。
     */
    public void show(int duration) {
        // Switched to the long duration so that the delayed cancel decides when the toast
        // disappears; this setting also stays for later show() calls.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        // new Handler() posts to the calling thread's Looper, so show(int) must be called from a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
