/*
 * Renders a view into a bitmap with a white background and stores it as a JPEG in the shared
 * Pictures folder, then shows a toast with the result. On API 29 and above, the file is created
 * through MediaStore with a relative path. Below that, it is written into the public Pictures
 * directory and passed to the media scanner so galleries list it. shoot recycles the bitmap once
 * saving is done.
 */
package com.norlalio.wkpay.utill;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 把 View 截图保存到相册
 */
public class ScreenShot {

    /**
     * 把 view 画成 bitmap
     */
    public static Bitmap takeScreenShot(View view, Activity activity) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out yet has zero size, so it is measured at screen width
        // with unbounded height and then laid out, giving draw real bounds.
        if (width <= 0 || height <= 0) {
            // 还没有布局过, 按屏幕宽度测量
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Kept at 1 or more, since createBitmap throws on a zero width or height.
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled with white first, so transparent areas come out white in the JPEG, which has no
        // alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 截图保存到相册, 文件名自动生成
     */
    public static void shoot(Activity activity, View view) {
        // The current time in milliseconds gives a new file name for each call made at a different
        // millisecond.
        shoot(activity, view, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 截图保存到相册(Pictures), 结果用 Toast 提示
     */
    public static void shoot(Activity activity, View view, String fileName) {
        Bitmap bitmap = takeScreenShot(view, activity);
        boolean ok = savePic(activity, bitmap, fileName);
        // Recycled straight after saving, so the bitmap must not be used again after this line.
        bitmap.recycle();
        T.showShort(activity, ok ? "图片已保存到相册" : "图片保存失败");
    }

    private static boolean savePic(Activity activity, Bitmap bitmap, String fileName) {
        OutputStream out = null;
        try {
            // API 29 brought the RELATIVE_PATH column, which lets the image go into Pictures
            // through the content resolver without a direct file path.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the row cannot be created, and that is reported as a
                // failed save.
                if (uri == null) {
                    return false;
                }
                out = resolver.openOutputStream(uri);
                if (out == null) {
                    return false;
                }
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // If the folder still does not exist, FileOutputStream throws below and the catch
                // returns false.
                dir.mkdirs();
                File file = new File(dir, fileName);
                out = new FileOutputStream(file);
                boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // 通知相册刷新
                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                return ok;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes the stream on both branches, including the early returns.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
