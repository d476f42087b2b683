/*
 * MyBankPresenter calls setdata with a non-empty list, noBankCar otherwise.
 */
package com.norlalio.wkpay.ui.activity.bank.view;

import com.norlalio.wkpay.model.MyBankInfo;

import java.util.List;

public interface IMyBankView {
    void noBankCar();
    void setdata(List<MyBankInfo> data);
}
