/*
 * Callbacks for an upload screen: an image result on success, or error text.
 */
package com.norlalio.wkpay.ui.activity.authentication.person.view;

import com.norlalio.wkpay.model.ImgData;

public interface IAuthenticationView {
    public  void  success(ImgData data);
    public  void error(String msg);
}
