/*
 * Receives an ER_CodeBean to display, and a deal ID once payment succeeds.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

import com.norlalio.wkpay.model.ER_CodeBean;

public interface IPayCodeView {
    void paySuccess(String dealID);

    void setData(ER_CodeBean data);
}
