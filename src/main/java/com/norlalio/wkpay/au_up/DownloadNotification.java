/*
 * Shows a progress notification while an app update downloads. The constructor builds the
 * notification and posts it at once with progress 0 of 100. Each upload call sets new progress and
 * posts again under the same id, so the system replaces the existing notification instead of
 * adding another.
 */
package com.norlalio.wkpay.au_up;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.utill.L;

public class DownloadNotification {
    /**
     * The id is fixed, so every notify call updates one single notification.
     */
    private static final int mNotifiyId = 0;
    private NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;
    private Context mContext;

    public DownloadNotification(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        L.e(".....");
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setContentTitle("APP更新");
        // Both branches set the same text and icon; only API 21 and above also gets the message
        // category.
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setContentText("正在下载");
            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentText("正在下载");
        }
        mBuilder.setTicker("app更新");
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setPriority(Notification.PRIORITY_MAX); // 设置该通知优先级
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        mBuilder.setAutoCancel(true); // 点击通知后自动消失
        mBuilder.setOngoing(false);// false，不作为正在进行的通知
        mBuilder.setProgress(100, 0, false);

        mManager.notify(mNotifiyId, mBuilder.build());
    }

    /**
     * down_step is measured against a maximum of 100, so a value of 45 shows the bar 45% full.
     */
    public void upload(int down_step) {
       if(mBuilder != null) {
            mBuilder.setProgress(100, down_step, false);
            mManager.notify(mNotifiyId, mBuilder.build());
        }
    }
}
