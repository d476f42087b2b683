// Stand-in for Tencent TBS/X5 SDK (com.tencent.tbs.tbssdk:sdk) sdk.WebChromeClient, not served by Maven Central.
package com.tencent.smtt.sdk;

/**
 * 由 WebView 接到系统 android.webkit.WebChromeClient 的同名回调上
 */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
