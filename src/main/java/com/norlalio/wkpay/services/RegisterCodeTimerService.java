/*
 * Runs the countdown for the verification-code button. onCreate starts a RegisterCodeTimer that
 * posts to mHandler. While the timer runs, the handler disables the button and shows the running
 * text; at the end it re-enables the button, shows the final text and stops the service. setBtn
 * must be called before the service is created, because the handler uses the static button.
 */
package com.norlalio.wkpay.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.TextView;

public class RegisterCodeTimerService extends Service {
    private final IBinder mBinder = new MyBinder();
    static TextView mbtn;
   private static RegisterCodeTimer mCodeTimer;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is shown as the button text, so each timer message must carry a non-null
            // object.
            if (msg.what == RegisterCodeTimer.IN_RUNNING){
                mbtn.setClickable(false);
                mbtn.setText(msg.obj.toString());
            }else if (msg.what == RegisterCodeTimer.END_RUNNING){
                mbtn.setClickable(true);
                mbtn.setText(msg.obj.toString());
                stopSelf();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class MyBinder extends Binder {
        public RegisterCodeTimerService getService() {
            return RegisterCodeTimerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCodeTimer=new RegisterCodeTimer(60000,1000,mHandler);
        mCodeTimer.start();
    }

    public static void setBtn(TextView btn){
        mbtn=btn;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCodeTimer.onFinish();
    }
}
