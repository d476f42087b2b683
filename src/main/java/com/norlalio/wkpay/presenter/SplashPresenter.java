/*
 * Presenter for the splash screen, adding nothing to BasePresenter.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.ui.view.BaseView;

public class SplashPresenter extends BasePresenter<BaseView> {
}
