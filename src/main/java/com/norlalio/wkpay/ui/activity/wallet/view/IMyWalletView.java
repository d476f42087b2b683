/*
 * Callback a wallet screen receives to display the user's balance text.
 */
package com.norlalio.wkpay.ui.activity.wallet.view;

public interface IMyWalletView {

    void setMyMoney(String money);

}
