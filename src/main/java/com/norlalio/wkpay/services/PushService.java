/*
 * An empty Service with no work of its own; onBind returns null, so no client can bind to it.
 */
package com.norlalio.wkpay.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的用户自定义推送服务(PushManager.initialize 时传入), 推送消息由 PushIntentService 处理
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
