package com.norlalio.wkpay.ui.view;

public interface IRegisterView {
    //网络请求成功
    void success();

    //显示Toast
    void error(String info);

    /**
     * Receives whether the phone number already exists, separately from error.
     */
    void tellPhoneIsexist(boolean isExsist);

    void settellPhon(String tellPhone);

    void setYzm(String yzm);

    void regisucess();
}
