/*
 * Single callback that Scan_GatheringPersenter calls with the deal ID after a successful payment.
 */
package com.norlalio.wkpay.ui.activity.gathering.view;

public interface IScan_GatheringView {
    void success(String dealID);
}
