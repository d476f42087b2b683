/*
 * Shows either a web page or a raw HTML string inside an X5WebView that is built in code and added
 * to the layout's frame. The launching intent supplies the url or the markup, plus an isHtml flag
 * that chooses between the two. Optional cpId and payMoney extras are used only when navigation
 * reaches the payment callback address, which opens MyUnionPayActivity with them. Page titles feed
 * the GreenTitle header. Both the hardware back key and the header's left button walk back through
 * web history before leaving the screen.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.WebViewPersenter;
import com.norlalio.wkpay.ui.activity.unionpay.MyUnionPayActivity;
import com.norlalio.wkpay.ui.view.IWebView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.webview.X5WebView;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * 加载H5页面
 */
public class WebViewActivity extends BaseActivity<IWebView,WebViewPersenter> implements View.OnClickListener, IWebView {

    GreenTitle title;
    String url;
    X5WebView webView;
    FrameLayout web_fram;
    /**
     * When true, url holds HTML markup rather than an address, and back navigation leaves the
     * screen at once instead of going through web history.
     */
    boolean isHtml=false;
    String cpId;//通道ID 与支付金额一起回传
    String payMoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        isHtml = getIntent().getBooleanExtra("isHtml", false);
        // cpId and payMoney are read only when the intent carries them, so both stay null
        // otherwise.
        if(getIntent().hasExtra("cpId")){
            cpId = getIntent().getStringExtra("cpId");
        }
        if(getIntent().hasExtra("payMoney")){
            payMoney = getIntent().getStringExtra("payMoney");
        }
        setContentView(R.layout.activity_web_view);
        title=(GreenTitle)findViewById(R.id.title);
        web_fram =(FrameLayout)findViewById(R.id.web_fram);
        title.setViewsOnClickListener(this);
        // The web view is created in code and added to web_fram so that it fills it, which is why
        // its settings and clients are applied here rather than in the layout.
        webView = new X5WebView(this);
        web_fram.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSetting =webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation stores go under app-private directories that getDir
        // creates when needed.
        webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("Loading Url:", url);
                //判断是否支付成功
               if(url.contains("mobile/authPay/callback.action")){
                   // On the callback address the pay screen opens with the money and the parsed
                   // channel id. Returning false further down lets the web view still load the
                   // callback page itself.
                   Intent intent =new Intent(WebViewActivity.this, MyUnionPayActivity.class);
                   intent.putExtra("money",payMoney);
                   // Integer.parseInt requires cpId to be a decimal integer string; a null or
                   // non-numeric value throws NumberFormatException here.
                   intent.putExtra("cpId",Integer.parseInt(cpId));
                   startActivity(intent);
               } else{
                   // Any other address loads in this same view and true is returned, so links stay
                   // inside this screen.
                   view.loadUrl(url);
                   return true;
               }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView arg0, WebResourceRequest request) {
                return super.shouldInterceptRequest(arg0, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {

            }

            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                // Each page's document title replaces the header text.
                title.setTitle_tv(pageTitle);
            }
        });
        if(isHtml){
            // The markup is rendered with about:blank as its base URL, as text/html in UTF-8, and
            // with no history URL.
            webView.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);
        }else{
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // createInstance runs before getInstance so that a sync manager exists. sync then flushes
        // cookies each time the screen resumes.
        CookieSyncManager.createInstance(getApplicationContext()); CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is history, back steps one page and consumes the key. Otherwise the
        // activity's back handling runs and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(isHtml){
                onBackPressed();
            }else{
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }  else {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public WebViewPersenter initPresenter() {
        return new WebViewPersenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The header's left button mirrors the back key without any key event to consume.
            case R.id.im_left_menu:
                if(isHtml){
                    onBackPressed();
                }else{
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        onBackPressed();
                    }
                }
                break;
        }
    }
}
