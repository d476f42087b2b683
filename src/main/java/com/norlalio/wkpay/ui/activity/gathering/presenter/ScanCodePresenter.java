/*
 * Deprecated presenter typed to IScanCodeView; it adds nothing to BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanCodeView;

@Deprecated
public class ScanCodePresenter extends BasePresenter<IScanCodeView> {
}
