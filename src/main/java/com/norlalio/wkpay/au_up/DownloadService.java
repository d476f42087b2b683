/*
 * Runs on the IntentService worker thread to fetch an APK from the static DOWNLOAD_URL into the
 * app's external downloads folder, then hands the file to the system installer. onHandleIntent
 * returns early when the URL is empty or external storage is unavailable. Otherwise download
 * streams the response to disk while pushing percentage updates to a DownloadNotification, and
 * install runs only on a true result. The Intent passed in is not read.
 */
package com.norlalio.wkpay.au_up;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.norlalio.wkpay.utill.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本 APK(地址由 DOWNLOAD_URL 给出), 通知栏显示进度, 下载完交给系统安装
 */
public class DownloadService extends IntentService {

    /**
     * 下载地址, 启动服务前赋值
     */
    public static String DOWNLOAD_URL;

    /**
     * A fixed name, and FileOutputStream truncates, so each download overwrites the previous APK
     * in the same folder.
     */
    private static final String APK_NAME = "wkpay.apk";

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = DOWNLOAD_URL;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            L.e("DownloadService", "外部存储不可用");
            return;
        }
        // The mkdirs result is ignored; if the folder cannot be made, FileOutputStream throws an
        // IOException and download returns false.
        dir.mkdirs();
        File apk = new File(dir, APK_NAME);
        DownloadNotification notification = new DownloadNotification(this);
        if (download(url, apk, notification)) {
            install(apk);
        }
    }

    /**
     * 下载到 file, 同时更新通知栏进度
     */
    private boolean download(String url, File file, DownloadNotification notification) {
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // execute is synchronous, which is acceptable because onHandleIntent runs off the main
            // thread.
            response = new OkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                L.e("DownloadService", "下载失败: " + response.code());
                return false;
            }
            // contentLength is -1 when the server sends no length; the total > 0 check then skips
            // in-loop progress, and only the final 100 is shown.
            long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long sum = 0;
            int lastProgress = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                if (total > 0) {
                    // Percent from bytes so far: for example, 4096 of 16384 gives 25. sum is a
                    // long, so sum * 100 cannot overflow an int. An update is sent only when the
                    // percent rises, so there is at most one per percent.
                    int progress = (int) (sum * 100 / total);
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        notification.upload(progress);
                    }
                }
            }
            out.flush();
            // Sent even when the length was unknown, so a successful download always ends the
            // notification at 100.
            notification.upload(100);
            return true;
        } catch (IOException e) {
            L.e("DownloadService", "下载失败: " + e.getMessage());
            return false;
        } finally {
            // Runs on success, on failure and on early return. A close failure is only printed,
            // and the response is closed afterwards either way.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 交给系统安装
     */
    private void install(File apk) {
        // The authority must match the FileProvider declared for the app. A content Uri with
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read a file kept in app-specific
        // storage.
        Uri uri = FileProvider.getUriForFile(this, "com.norlalio.wkpay.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context
        // rather than an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
