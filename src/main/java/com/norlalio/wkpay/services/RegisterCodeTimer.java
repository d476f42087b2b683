/*
 * Counts down for a verification-code button and reports each second and the end to a Handler. The
 * timer holds no view, so the Handler that receives both message types does all text updates.
 */
package com.norlalio.wkpay.services;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 获取验证码按钮的倒计时, 每秒把剩余时间发给 handler, 结束时发 END_RUNNING
 */
public class RegisterCodeTimer extends CountDownTimer {

    public static final int IN_RUNNING = 1001;
    public static final int END_RUNNING = 1002;

    private Handler mHandler;

    /**
     * @param millisInFuture    倒计时总时长
     * @param countDownInterval 间隔
     * @param handler           接收 IN_RUNNING / END_RUNNING 消息
     */
    public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            // Integer division drops the fraction, so 59,400 ms left shows 59秒后重新获取.
            mHandler.obtainMessage(IN_RUNNING, (millisUntilFinished / 1000) + "秒后重新获取").sendToTarget();
        }
    }

    /**
     * 倒计时结束(Service 销毁时也会直接调用), 恢复按钮文字
     */
    @Override
    public void onFinish() {
        // Calling cancel stops further ticks when onFinish is called directly before the time runs
        // out.
        cancel();
        if (mHandler != null) {
            mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
        }
    }
}
