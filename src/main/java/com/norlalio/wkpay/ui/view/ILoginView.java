/*
 * Login result callbacks: success carries the UserBean, while error carries nothing.
 */
package com.norlalio.wkpay.ui.view;

import com.norlalio.wkpay.model.UserBean;

public interface ILoginView {

    void success(UserBean user);
    void error();
}
