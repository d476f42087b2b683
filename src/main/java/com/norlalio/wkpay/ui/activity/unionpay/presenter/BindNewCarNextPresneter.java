/*
 * Binds the IBindNewCarNext view type to BasePresenter without adding any members.
 */
package com.norlalio.wkpay.ui.activity.unionpay.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCarNext;

public class BindNewCarNextPresneter extends BasePresenter<IBindNewCarNext>{
}
