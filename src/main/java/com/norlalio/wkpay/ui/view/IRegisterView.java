/*
 * Registration callbacks: success and error, a phone-exists flag, the phone number, a code-sent
 * notice, and regisucess.
 */
package com.norlalio.wkpay.ui.view;

public interface IRegisterView {
    //网络请求成功
    void success();

    //显示Toast
    void error(String info);

    void tellPhoneIsexist(boolean isExsist);

    void settellPhon(String tellPhone);

    /** 验证码已发往该手机号(验证码由服务器核对) */
    void setYzm(String tellPhone);

    void regisucess();
}
