// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) Config, not served by Maven Central.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
