// Stand-in for Tencent TBS/X5 SDK (com.tencent.tbs.tbssdk:sdk) sdk.CookieSyncManager, not served by Maven Central.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * 转交给系统 android.webkit.CookieSyncManager
 */
public class CookieSyncManager {
    private static CookieSyncManager sInstance;
    private final android.webkit.CookieSyncManager mSysManager;

    private CookieSyncManager(android.webkit.CookieSyncManager sysManager) {
        mSysManager = sysManager;
    }

    @SuppressWarnings("deprecation")
    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
        }
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        }
        return sInstance;
    }

    @SuppressWarnings("deprecation")
    public void sync() {
        mSysManager.sync();
    }
}
