// Stand-in for Sunzxyong Tiny 0.0.7 (com.zxy.android:tiny) callback.FileWithBitmapCallback, not served by Maven Central.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile);
}
