/*
 * View contract driven by UpgradeRecordPresenter: a first page, appended pages, and an end-of-list
 * signal.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.UpgradeRecord;

import java.util.List;

public interface IUpgradeRecord {

    void noMore();

    void loadData(List<UpgradeRecord> o);

    void nextData(List<UpgradeRecord> o);
}
