/*
 * Callback a withdrawal detail screen receives once the details of one withdrawal are loaded.
 */
package com.norlalio.wkpay.ui.activity.wallet.view;

import com.norlalio.wkpay.model.WithdrawalDetails;

public interface IWithdrawalDetailView {
    void setData(WithdrawalDetails data);
}
