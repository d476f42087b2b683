/*
 * Contract for a screen that picks a province and city, shows errors, and learns when submission
 * succeeded.
 */
package com.norlalio.wkpay.ui.activity.authentication.person.view;

import com.norlalio.wkpay.model.Province;

import java.util.List;

public interface IBUsinesslinseView {
    public void error(String msg);
    public void  setProvince(List<String> provinceNames, List<Province> provinces);
    public void setCitys(List<String> cityName);
    public void submitSuccess();
}
