/*
 * Receives the settlement details that ShowDetailsPresenter loads.
 */
package com.norlalio.wkpay.ui.activity.moneyrecord.view;

import com.norlalio.wkpay.model.AutoClearMoneyDetails;

public interface IShowDetailsView {
    public void showDetail(AutoClearMoneyDetails autoClearMoneyDetails);
}
