/*
 * Presenter bound to INewBankMangerView that adds no members to BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.bank.presenter;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bank.view.INewBankMangerView;

public class NewBankMangerPresenter extends BasePresenter<INewBankMangerView> {
}
