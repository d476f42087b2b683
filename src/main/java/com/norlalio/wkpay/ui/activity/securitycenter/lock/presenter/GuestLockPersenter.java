/*
 * Presenter typed on BaseView that adds no behavior to BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.view.BaseView;

public class GuestLockPersenter extends BasePresenter<BaseView> {
}
