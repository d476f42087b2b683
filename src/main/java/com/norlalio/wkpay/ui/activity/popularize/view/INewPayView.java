/*
 * BaseView callbacks showWx and showAli, plus showView, which fills the screen from an Er_PayInfo.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.Er_PayInfo;
import com.norlalio.wkpay.ui.view.BaseView;

public interface INewPayView extends BaseView {
    void showWx();

    void showAli();

    void showView(Er_PayInfo o);
}
