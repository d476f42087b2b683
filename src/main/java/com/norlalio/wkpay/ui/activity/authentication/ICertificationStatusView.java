/*
 * Lets the presenter push a fetched authentication record, or an error message, to the status
 * screen.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import com.norlalio.wkpay.model.AuthenticationInfo;

import java.io.UnsupportedEncodingException;

public interface ICertificationStatusView {
    void showData(AuthenticationInfo authenticationInfo) throws UnsupportedEncodingException;
    void error(String msg);
}
