/*
 * Wraps an Android Dialog whose content, a spinner above a text label in a rounded box, is built
 * in code. Each instance reads the static style s once, in its constructor, so initStyle affects
 * only dialogs created after it. Callers chain setters, call show, and later call close, which
 * ignores the error thrown when the owning window is already gone.
 */
package com.norlalio.wkpay.lodingdilog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlalio.wkpay.lodingdilog.manager.StyleManager;

/**
 * 加载框: 转圈 + 文字, 视图在代码里构建
 */
public class LoadingDialog {

    /**
     * Shared by all instances; initStyle replaces it, and a null argument keeps the current style.
     */
    private static StyleManager s = new StyleManager();

    private Dialog mLoadingDialog;
    private TextView loadingText;

    /**
     * 设置全局样式
     */
    public static void initStyle(StyleManager style) {
        if (style != null) {
            s = style;
        }
    }

    public LoadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px: 20dp of padding is 40 px at density 2.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        // The default of -1, or any value of zero or less, sets no minimum, so the box wraps its
        // content.
        if (s.getContentSize() > 0) {
            layout.setMinimumWidth(s.getContentSize());
            layout.setMinimumHeight(s.getContentSize());
        }

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        loadingText = new TextView(context);
        loadingText.setTextColor(Color.WHITE);
        loadingText.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(loadingText);

        mLoadingDialog = new Dialog(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(layout);
        Window window = mLoadingDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible, without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Must come after mLoadingDialog is created, since it calls into the dialog.
        setInterceptBack(s.isInterceptBack());
    }

    /**
     * 拦截返回键: true 时返回键不关闭加载框
     */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        mLoadingDialog.setCancelable(!interceptBack);
        return this;
    }

    /**
     * Writes the same flag as setInterceptBack, so whichever of the two is called last decides
     * whether back closes the dialog.
     */
    public LoadingDialog setCancelable(boolean cancelable) {
        mLoadingDialog.setCancelable(cancelable);
        return this;
    }

    public LoadingDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mLoadingDialog.setOnCancelListener(listener);
        return this;
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText.setText(text);
        return this;
    }

    public void show() {
        mLoadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void close() {
        // The isShowing check makes close on a hidden or already closed dialog do nothing.
        if (mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在的 Activity 已经销毁
            }
        }
    }
}
