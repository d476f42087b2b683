// Stand-in for Tencent TBS/X5 SDK (com.tencent.tbs.tbssdk:sdk) export.external.interfaces.WebResourceRequest, not served by Maven Central.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
