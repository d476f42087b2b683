/*
 * Deprecated presenter for IPaymentMethodsView that adds nothing to BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPaymentMethodsView;

@Deprecated
public class PaymentMethodsPresenter extends BasePresenter<IPaymentMethodsView> {
}
