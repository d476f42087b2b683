// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) bean.SHARE_MEDIA, not served by Maven Central.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
