// Stand-in for Sunzxyong Tiny 0.0.7 (com.zxy.android:tiny) Tiny, not served by Maven Central.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

/**
 * 图片压缩入口：Tiny.getInstance().source(path).asFile().withOptions(options).compress(callback)
 */
public class Tiny {
    private static final Tiny sInstance = new Tiny();
    private Application mApplication;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public CompressEngine source(String filePath) {
        return new CompressEngine(filePath);
    }

    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        /**
         * 期望宽高，0 表示按屏幕尺寸
         */
        public int width;
        public int height;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
        /**
         * 输出文件，为空时在应用目录 tiny/ 下新建
         */
        public String outfile;
    }
}
