// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) PlatformConfig, not served by Maven Central.
package com.umeng.socialize;

/**
 * 各平台的 appId / appKey，本替身只记下（分享统一交给系统分享面板）
 */
public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;
    private static String qqZoneId;
    private static String qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
