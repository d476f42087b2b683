/*
 * Callbacks for a gathering screen: proceed with an amount, show result, input or error text,
 * clear, and switch type.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

public interface IGatheringView {


    void goTogathering(String amount);


    void setTvResVal(String s);

    void showError(String str);

    void clear();

    void changType(int type);

    void setInpuRes(String res);
}
