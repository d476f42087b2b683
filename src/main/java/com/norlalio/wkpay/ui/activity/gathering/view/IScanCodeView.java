/*
 * Empty view interface, used only as ScanCodePresenter's type parameter.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

public interface IScanCodeView {
}
