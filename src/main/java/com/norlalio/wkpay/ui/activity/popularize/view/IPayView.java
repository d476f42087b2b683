/*
 * Single view callback, pay, which receives a WxBean from its presenter.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.WxBean;

public interface IPayView {
    void pay(WxBean wxBean);

}
