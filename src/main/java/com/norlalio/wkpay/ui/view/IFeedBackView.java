/*
 * Two result callbacks: success with no data, or error with a message string.
 */
package com.norlalio.wkpay.ui.view;

public interface IFeedBackView {
    //网络请求成功
    void success();

    void error(String info);
}
