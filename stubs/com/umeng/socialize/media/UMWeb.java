// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) media.UMWeb, not served by Maven Central.
package com.umeng.socialize.media;

/**
 * 网页链接媒体
 */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
