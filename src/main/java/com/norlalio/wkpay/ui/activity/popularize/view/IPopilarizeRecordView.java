/*
 * View callbacks for paged PromotionofRecord lists: first page, each following page, and a no-data
 * signal.
 */
package com.norlalio.wkpay.ui.activity.popularize.view;

import com.norlalio.wkpay.model.PromotionofRecord;

import java.util.List;

public interface IPopilarizeRecordView {

    void loadData(List<PromotionofRecord> promotionofRecords);

    void noData();

    void nextDataPage(List<PromotionofRecord> promotionofRecords);
}
