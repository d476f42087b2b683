/*
 * Empty view interface, used here as NewBankMangerPresenter's type parameter.
 */
package com.norlalio.wkpay.ui.activity.bank.view;

public interface INewBankMangerView {
}
