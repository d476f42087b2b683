/*
 * Displays the user agreement. onCreate builds an X5WebView in code, stretches it over the
 * web_fram container and loads a page bundled in the app's assets, while onClick sends the title
 * bar's back control to BaseActivity.onBackPressed.
 */
package com.norlalio.wkpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.AgreemenrPresenter;
import com.norlalio.wkpay.ui.view.IAgreemenrView;
import com.norlalio.wkpay.webview.X5WebView;
import com.norlalio.wkpay.widget.GreenTitle;

public class AgreementActivity extends BaseActivity<IAgreemenrView, AgreemenrPresenter> implements View.OnClickListener, IAgreemenrView {
    GreenTitle title;
    X5WebView webView;
    FrameLayout web_fram;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        title=(GreenTitle)findViewById(R.id.title);
        web_fram=(FrameLayout) findViewById(R.id.web_fram);
        title.setViewsOnClickListener(this);
        // The web view is created with this activity as its context and added at runtime instead
        // of being declared in the layout, so web_fram only reserves the space for it.
        webView=new X5WebView(this);
        web_fram.addView(webView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        //加载本地协议页面
        webView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    public AgreemenrPresenter initPresenter() {
        return new AgreemenrPresenter();
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.im_left_menu://返回键
            onBackPressed();
            break;
    }
    }
}
