/*
 * An Rx subscriber that shows a progress dialog while a request runs and hands each emitted value
 * to a SubscriberOnNextListener. onStart posts a show message to a ProgressDialogHandler.
 * onCompleted and onError post a dismiss message, and onError first turns the failure into a
 * toast. The handler receives this object as its ProgressCancelListener, so cancelling the dialog
 * reaches onCancelProgress, which unsubscribes. The constructor that takes the Context first
 * creates no handler, so every dialog step becomes a no-op.
 */
package com.norlalio.wkpay.net.subscribers;

import android.content.Context;
import android.widget.Toast;

import com.norlalio.wkpay.net.progress.ProgressCancelListener;
import com.norlalio.wkpay.net.progress.ProgressDialogHandler;
import com.norlalio.wkpay.utill.L;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * ================================================
 * 有返回值时，使用该类网络请求
 * <p/>
 * ================================================
 */
public class StringProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    /**
     * This is a raw type, so onNext passes values on unchecked. It must be a listener for T,
     * because the raw type lets a mismatch compile.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;

    /**
     * Null when the (Context, listener) constructor is used. It is also set back to null after the
     * first dismiss.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    private Context context;

    public StringProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        // The third ProgressDialogHandler argument is fixed to false here. The next constructor
        // lets the caller choose it.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false);
    }

    public StringProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean flag) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, flag);
    }

    /**
     * 不需要动画
     * @param context
     * @param mSubscriberOnNextListener
     */
    public StringProgressSubscriber(Context context,SubscriberOnNextListener mSubscriberOnNextListener) {
        // No handler is created, so onStart and onCompleted post no dialog messages.
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Dropping the reference makes any later dismiss call a no-op, so the dismiss message
            // is posted at most once.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // Timeouts get their own message. Connection failures and all other errors share one
        // message, and only the other errors are also passed to L.e.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "连接超时稍后再试", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "等我一下马上回来", Toast.LENGTH_SHORT).show();
        } else {
            L.e(e.getMessage());
            Toast.makeText(context, "等我一下马上回来", Toast.LENGTH_SHORT).show();
        }
        // Dismissing here closes the dialog on failure too, because Rx calls no onCompleted after
        // onError.
        dismissProgressDialog();
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        // With a null listener, values are dropped, but onStart and onCompleted still drive the
        // dialog.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // The guard keeps a repeated cancel from unsubscribing twice. Unsubscribing stops further
        // onNext, onError and onCompleted calls to this subscriber.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
