// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) UMShareAPI, not served by Maven Central.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * 分享 SDK 入口。分享经系统分享面板完成，没有第三方授权页的结果要处理。
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;
    private static String sAppKey;

    private UMShareAPI() {
    }

    public static void init(Context context, String appkey) {
        sAppKey = appkey;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
