// Stand-in for Getui push SDK 2.10.x (com.getui:sdk) GTIntentService, not served by Maven Central.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;

/**
 * 接收个推消息的服务基类。没有推送服务器，消息由启动本服务的 Intent 带来：
 * 带 extra "payload"（byte[] 或 String，String 按 UTF-8 转成 byte[]）时，在主线程组装 GTTransmitMessage 并调用 onReceiveMessageData(this, msg)。
 * 其余可选 extra（String）："taskid"、"messageid"、"appid"、"pkgname"（缺省为本应用包名）、"clientid"（缺省为 PushManager.getClientid）。
 * 没有 "payload" 的 Intent 被忽略。处理完后服务自行停止（同 IntentService）。
 */
public abstract class GTIntentService extends Service {
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_PKG_NAME = "pkgname";
    public static final String EXTRA_CLIENT_ID = "clientid";

    public GTIntentService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            Object payload = intent.getExtras().get(EXTRA_PAYLOAD);
            GTTransmitMessage msg = new GTTransmitMessage();
            if (payload instanceof byte[]) {
                msg.setPayload((byte[]) payload);
            } else if (payload != null) {
                msg.setPayload(payload.toString().getBytes(Charset.forName("UTF-8")));
            }
            msg.setTaskId(intent.getStringExtra(EXTRA_TASK_ID));
            msg.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
            msg.setAppid(intent.getStringExtra(EXTRA_APP_ID));
            String pkgName = intent.getStringExtra(EXTRA_PKG_NAME);
            msg.setPkgName(pkgName != null ? pkgName : getPackageName());
            String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            msg.setClientId(clientId != null ? clientId : PushManager.getInstance().getClientid(this));
            onReceiveMessageData(this, msg);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    /**
     * This stub never calls onReceiveServicePid, onReceiveClientId, onReceiveOnlineState or
     * onReceiveCommandResult; the Getui SDK calls them as its push service reports its pid, client
     * id, online state and command results.
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
