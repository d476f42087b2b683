/*
 * Shows and hides a loading dialog in response to SHOW_PROGRESS_DIALOG and DISMISS_PROGRESS_DIALOG
 * messages, so request code on any thread can post them. Each handler holds at most one dialog at
 * a time, kept in pd. When the dialog is cancellable, cancelling it calls the
 * ProgressCancelListener so the caller can stop its request.
 */
package com.norlalio.wkpay.net.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlalio.wkpay.lodingdilog.view.LoadingDialog;

/**
 * ================================================
 * 在主线程显示/关闭网络请求的加载框, 用户取消加载框时取消请求
 * ================================================
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private LoadingDialog pd;

    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
                                 boolean cancelable) {
        // Binding to the main Looper makes handleMessage, and so all dialog work, run on the UI
        // thread, whatever thread sent the message.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // A second show message while a dialog is up does nothing.
        if (pd == null) {
            // 只能在 Activity 上显示
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                // Returns without a dialog and leaves pd null, so a later show message tries
                // again.
                return;
            }
            pd = new LoadingDialog(context);
            pd.setLoadingText("加载中...");
            pd.setCancelable(cancelable);
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mProgressCancelListener != null) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    }
                });
            }
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            // Clearing pd lets the next show message build a fresh dialog.
            pd.close();
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
