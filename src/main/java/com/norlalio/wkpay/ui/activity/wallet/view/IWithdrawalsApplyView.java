/*
 * Adds what the withdrawal application screen receives to the pay-password callbacks: the user's
 * bank cards, the fee rate, and the state of the withdraw button.
 */
package com.norlalio.wkpay.ui.activity.wallet.view;

import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.model.Rate;

import java.util.List;

public interface IWithdrawalsApplyView extends IConfirmWithdrawalsView{

    void setCarInfo(List<MyBankInfo> myBankInfoList);

    void handlingcharge(Rate rate);
    /**
     * 设置提现按钮的状态，点击是否可用，文本内容，背景
     * @param b
     * @param text
     * @param bg
     */
    void setBtnEnble(boolean b, String text, String bg);

}
