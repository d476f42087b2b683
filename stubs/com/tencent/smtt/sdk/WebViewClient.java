// Stand-in for Tencent TBS/X5 SDK (com.tencent.tbs.tbssdk:sdk) sdk.WebViewClient, not served by Maven Central.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * 由 WebView 接到系统 android.webkit.WebViewClient 的同名回调上
 */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
