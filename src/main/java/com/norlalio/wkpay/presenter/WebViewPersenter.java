/*
 * Presenter for the web view screen, adding nothing to BasePresenter.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.ui.view.IWebView;

public class WebViewPersenter extends BasePresenter<IWebView> {
}
