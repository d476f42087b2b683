/*
 * Presenter typed to ILaunchView, adding no members of its own to BasePresenter.
 */
package com.norlalio.wkpay.presenter;

import com.norlalio.wkpay.ui.view.ILaunchView;

public class LaunchPresenter extends BasePresenter<ILaunchView> {
}
