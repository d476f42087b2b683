/*
 * CreditCardPresenter calls loadData with a non-empty list, noData otherwise.
 */
package com.norlalio.wkpay.ui.activity.bank.view;

import com.norlalio.wkpay.model.CreditInfo;

import java.util.List;

public interface ICreditCardView {
    void loadData(List<CreditInfo> data);
    void noData();
}
