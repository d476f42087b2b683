/*
 * Callback a progress dialog invokes when the user cancels it, so its owner can stop the work.
 */
package com.norlalio.wkpay.net.progress;

/**
 * ================================================
 * 一般弹出框，在网络请求时主动调用ProgressDialog时会用到该类。
 * <p/>
 * ================================================
 */
public interface ProgressCancelListener {
    void onCancelProgress();//取消订阅
}
