/*
 * View callbacks for paged EarningsRecord lists: a first page, each following page, and a no-data
 * case.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.EarningsRecord;

import java.util.List;

public interface IFenRunRecordView {


    void loadData(List<EarningsRecord> o);

    void nextData(List<EarningsRecord> o);

    void nodata();
}
