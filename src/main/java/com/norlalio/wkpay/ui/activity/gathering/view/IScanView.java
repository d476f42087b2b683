/*
 * Single callback that ScanCodePayPersenter calls with the deal ID after a successful payment.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

public interface IScanView {
    void success(String dealID);
}
