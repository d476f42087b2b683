/*
 * Callbacks a withdrawal screen receives for the pay-password step: show the prompt, report
 * failure, report success.
 */
package com.norlalio.wkpay.ui.activity.wallet.view;

public interface IConfirmWithdrawalsView {
    void showInputPayPassView();//弹出输入密码的dialog
    void payPassError(String msg);//密码错误结果
    void payPassSucess(int cashId);//支付输入密码成功后回调


}
