// Stand-in for Tencent TBS/X5 SDK (com.tencent.tbs.tbssdk:sdk) sdk.WebSettings, not served by Maven Central.
package com.tencent.smtt.sdk;

/**
 * 转交给系统 android.webkit.WebSettings
 */
@SuppressWarnings("deprecation")
public class WebSettings {
    public static final int LOAD_DEFAULT = -1;

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    public enum RenderPriority {
        NORMAL, HIGH, LOW
    }

    private final android.webkit.WebSettings mSysSettings;

    WebSettings(android.webkit.WebSettings sysSettings) {
        mSysSettings = sysSettings;
    }

    public void setAllowFileAccess(boolean allow) {
        mSysSettings.setAllowFileAccess(allow);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        mSysSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public void setSupportZoom(boolean support) {
        mSysSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSysSettings.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        mSysSettings.setUseWideViewPort(use);
    }

    public void setSupportMultipleWindows(boolean support) {
        mSysSettings.setSupportMultipleWindows(support);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSysSettings.setLoadWithOverviewMode(overview);
    }

    public void setAppCacheEnabled(boolean flag) {
        mSysSettings.setAppCacheEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        mSysSettings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSysSettings.setDomStorageEnabled(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSysSettings.setJavaScriptEnabled(flag);
    }

    public void setGeolocationEnabled(boolean flag) {
        mSysSettings.setGeolocationEnabled(flag);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        mSysSettings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void setAppCachePath(String appCachePath) {
        mSysSettings.setAppCachePath(appCachePath);
    }

    public void setDatabasePath(String databasePath) {
        mSysSettings.setDatabasePath(databasePath);
    }

    public void setGeolocationDatabasePath(String databasePath) {
        mSysSettings.setGeolocationDatabasePath(databasePath);
    }

    public void setCacheMode(int mode) {
        mSysSettings.setCacheMode(mode);
    }

    public void setPluginState(PluginState state) {
        mSysSettings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setRenderPriority(RenderPriority priority) {
        mSysSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }
}
