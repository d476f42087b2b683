/*
 * Single callback, upUserInfo, that passes a UserBean to the view.
 */
package com.norlalio.wkpay.ui.view;

import com.norlalio.wkpay.model.UserBean;

public interface IMyCenterView {
    void upUserInfo(UserBean userBean);
}
