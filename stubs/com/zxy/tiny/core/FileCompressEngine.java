// Stand-in for Sunzxyong Tiny 0.0.7 (com.zxy.android:tiny) core.FileCompressEngine, not served by Maven Central.
package com.zxy.tiny.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在后台线程按采样率解码源图片，再以 quality 写成 JPEG 到 outfile（可与源文件相同），
 * 然后在主线程回调 (是否成功, 压缩后的 Bitmap, 输出路径)。
 */
public class FileCompressEngine {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "tiny-compress");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String mSource;
    private Tiny.FileCompressOptions mOptions;

    FileCompressEngine(String source) {
        mSource = source;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        mOptions = options;
        return this;
    }

    public void compress(final FileWithBitmapCallback callback) {
        // 调用方会复用同一个 options 对象，这里先取出本次的值
        Tiny.FileCompressOptions options = mOptions != null ? mOptions : new Tiny.FileCompressOptions();
        final Bitmap.Config config = options.config;
        final int quality = options.quality;
        final int width = options.width;
        final int height = options.height;
        final String outfile = options.outfile;
        final String source = mSource;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String out = null;
                boolean success = false;
                try {
                    bitmap = decode(source, config, width, height);
                    if (bitmap != null) {
                        out = outfile != null && outfile.length() > 0 ? outfile : newOutfile();
                        success = out != null && write(bitmap, quality, out);
                    }
                } catch (Exception e) {
                    success = false;
                }
                final boolean isSuccess = success;
                final Bitmap result = success ? bitmap : null;
                final String outPath = success ? out : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(isSuccess, result, outPath);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String source, Bitmap.Config config, int width, int height) {
        if (source == null || !new File(source).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int targetWidth = width;
        int targetHeight = height;
        if (targetWidth <= 0 || targetHeight <= 0) {
            Application application = Tiny.getInstance().getApplication();
            if (application != null) {
                DisplayMetrics metrics = application.getResources().getDisplayMetrics();
                targetWidth = metrics.widthPixels;
                targetHeight = metrics.heightPixels;
            }
        }
        // 长边对长边、短边对短边比较，按 2 的幂采样到不小于目标尺寸
        int srcLong = Math.max(bounds.outWidth, bounds.outHeight);
        int srcShort = Math.min(bounds.outWidth, bounds.outHeight);
        int dstLong = Math.max(targetWidth, targetHeight);
        int dstShort = Math.min(targetWidth, targetHeight);
        int sampleSize = 1;
        if (dstLong > 0 && dstShort > 0) {
            while (srcLong / (sampleSize * 2) >= dstLong && srcShort / (sampleSize * 2) >= dstShort) {
                sampleSize *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config != null ? config : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(source, options);
    }

    private static String newOutfile() {
        Application application = Tiny.getInstance().getApplication();
        if (application == null) {
            return null;
        }
        File dir = application.getExternalFilesDir(null);
        if (dir == null) {
            dir = application.getFilesDir();
        }
        dir = new File(dir, "tiny");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "tiny-" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    private static boolean write(Bitmap bitmap, int quality, String outfile) throws Exception {
        OutputStream os = new FileOutputStream(outfile);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } finally {
            os.close();
        }
    }
}
