/*
 * Presenter for IModificationPayPassFunView; it adds nothing to BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModificationPayPassFunView;

public class ModificationPayPassFunPresenter extends BasePresenter<IModificationPayPassFunView>{

}
