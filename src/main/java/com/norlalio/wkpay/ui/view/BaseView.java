/*
 * Empty marker interface that other view interfaces, such as IHomeView, extend.
 */
package com.norlalio.wkpay.ui.view;

public interface BaseView {
}
