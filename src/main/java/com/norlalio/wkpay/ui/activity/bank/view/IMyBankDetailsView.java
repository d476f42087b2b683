/*
 * MyBankDetailsPresenter calls success after unbind or default change, checkPayPassSuccess after
 * password confirmation.
 */
package com.norlalio.wkpay.ui.activity.bank.view;

public interface IMyBankDetailsView {

    void success();

    void checkPayPassSuccess();
}
