/*
 * Opens the url from the starting Intent in a web view built in code and added to a frame layout,
 * and shows each page's title in the header. Back, whether from the key or the header's left icon,
 * first steps back through the page history. It leaves the screen only when there is no history
 * left.
 */
package com.norlalio.wkpay.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.WebViewPersenter;
import com.norlalio.wkpay.ui.view.IWebView;
import com.norlalio.wkpay.webview.X5WebView;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * 加载 intent 中 "url" 的网页（绑定银行卡页面）
 */
public class LoadWebViewActivity extends BaseActivity<IWebView, WebViewPersenter> implements View.OnClickListener, IWebView {
    GreenTitle title;
    String url;
    X5WebView webView;
    FrameLayout web_fram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_load_web_view);
        title = (GreenTitle) findViewById(R.id.title);
        web_fram = (FrameLayout) findViewById(R.id.web_fram);
        title.setViewsOnClickListener(this);
        webView = new X5WebView(this);
        web_fram.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Replaces any header title set earlier with the page's own title each time one arrives.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                title.setTitle_tv(pageTitle);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the Activity stays open while history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public WebViewPersenter initPresenter() {
        return new WebViewPersenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Follows the same rule as the hardware back key in onKeyDown.
            case R.id.im_left_menu:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                break;
        }
    }
}
