/*
 * Contract for the screen that gathers bank account details: it receives error text, province and
 * city lists, card-lookup results and a bank list, and learns when submission succeeded.
 */
package com.norlalio.wkpay.ui.activity.authentication.person.view;

import com.norlalio.wkpay.model.BankNoRes;
import com.norlalio.wkpay.model.Province;

import java.util.List;

public interface IAuthenticationBankView {
    public void  error(String msg);
    public void setProvince(List<String> provinceNames, List<Province> mprovinces);

    public void setCitys(List<String> result);

    public void showBankInfo(BankNoRes bankNoRes);

    public void setBankList(List<String> bankList);

    public void suimitSuccess();
}
