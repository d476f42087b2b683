/*
 * Empty view interface with no callback methods declared.
 */
package com.norlalio.wkpay.ui.view;

public interface ILaunchView {

}
