// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) media.UMImage, not served by Maven Central.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片媒体（位图或资源 id）。系统分享面板只收文字，图片本身不随分享发出。
 */
public class UMImage extends BaseMediaObject {
    private Bitmap mBitmap;
    private int mResId;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
