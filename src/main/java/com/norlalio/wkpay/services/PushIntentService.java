/*
 * Receives push payloads through GTIntentService, stores each one as a Message and posts a
 * notification that opens MessageDetailsActivity. onReceiveMessageData acknowledges the message,
 * parses the JSON payload with Gson, tags it with the current user id, saves it with
 * MessagDbManger and then calls send. The field nitifationId is shared by every send: it serves as
 * both the notification id and the PendingIntent request code, and it counts up from 1 after each
 * notification.
 */
package com.norlalio.wkpay.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.ui.activity.message.MessageDetailsActivity;
import com.norlalio.wkpay.utill.L;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */

public class PushIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdkDemo";
    /**
     * Reset to 1 in onCreate, so ids restart whenever the service is recreated, and a new
     * notification can replace an older one with the same id.
     */
    int  nitifationId  =1;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nitifationId = 1;
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context,taskid, messageid, 90001);

        Gson gson = new Gson();
        L.e(new String(msg.getPayload()));
        // The payload bytes are decoded with the platform default charset; Gson returns null for
        // an empty payload, which skips storing and notifying.
        Message message = gson.fromJson(new String(msg.getPayload()), new TypeToken<Message>() {
        }.getType());
        if (message != null) {
            // With no logged-in user, the message is saved under user id -1.
            message.setU_id(Config.USERINFO!=null?Config.USERINFO.getId():-1);
            MessagDbManger messagDbManger = new MessagDbManger();
            messagDbManger.insertOrReplace(message);
            send(message);
        }


    }

    public void send(Message message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent intent = new Intent(this, MessageDetailsActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("message", message);
        b.putBoolean("isListin",false);
        intent.putExtras(b);
        // Using the counter as the request code keeps each notification's PendingIntent distinct;
        // otherwise FLAG_UPDATE_CURRENT would overwrite the message extra of an earlier matching
        // one.
        PendingIntent pend = PendingIntent.getActivity(this, nitifationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pend);
        builder.setContentTitle(message.getP_titile());
        if (Build.VERSION.SDK_INT >= 21) {
            // The HTML content is reduced to text. Text over 20 characters is cut to its first 20,
            // and shorter text gets "点击查看。" appended, so a 30-character body shows 20 characters
            // and a 10-character body shows all 10 plus the suffix.
            builder.setContentText(Html.fromHtml(message.getP_content()).length() > 20 ? Html.fromHtml(message.getP_content()).subSequence(0, 20) : Html.fromHtml(message.getP_content()) + "点击查看。").
                    setContentIntent(pend);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            builder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // Below API 21, no suffix is added and no category is set.
            builder.setContentText(Html.fromHtml(message.getP_content()).length() > 20 ? Html.fromHtml(message.getP_content()).subSequence(0, 20) : Html.fromHtml(message.getP_content()));
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setTicker(message.getP_titile());
        builder.setWhen(System.currentTimeMillis());//设置发送时间
        builder.setPriority(Notification.PRIORITY_DEFAULT);//设置该通知优先级
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);//设置通知锁屏显示方式
        builder.setAutoCancel(true);//设置打开该通知，该通知自动消失
        builder.setOngoing(false);
        builder.setVibrate(new long[]{0, 100, 500, 100});//设置振动模式
        builder.setDefaults(Notification.DEFAULT_LIGHTS);//使用用户默认的闪灯设置
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Post-increment: the first message is posted as id 1 and the next one uses 2.
        mNotificationManager.notify(nitifationId++, notification);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }
}
