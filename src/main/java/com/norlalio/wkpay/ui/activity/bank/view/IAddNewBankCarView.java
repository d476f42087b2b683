/*
 * Callbacks through which a presenter delivers results: password check, bank, province and city
 * name lists, looked-up card info, and submit success.
 */
package com.norlalio.wkpay.ui.activity.bank.view;

import com.norlalio.wkpay.model.BankNoRes;
import com.norlalio.wkpay.model.Province;

import java.util.List;

public interface IAddNewBankCarView {

    void checkPayPassSuccess();

    void setBankList(List<String> result);

    void setCitys(List<String> result);

    void setProvince(List<String> provinceNames,List<Province> result);
    void suimitSuccess();

    /**
     * 显示银行卡信息
     *
     * @param bankNoRes
     */
    void showBankInfo(BankNoRes bankNoRes);
}
