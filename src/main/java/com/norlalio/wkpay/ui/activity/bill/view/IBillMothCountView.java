/*
 * Callbacks for the monthly bill totals screen: setdata for the first page, nextData for later
 * pages, and signals for no data and no more data.
 */
package com.norlalio.wkpay.ui.activity.bill.view;

import com.norlalio.wkpay.model.MonthCountData;

/**
 * @Description: BillMothCountFragment的UI Interface
 */
public interface IBillMothCountView {
    void nextData(MonthCountData bean);
    void setdata(MonthCountData bean);
    /**
     * 没有数据
     */
    void noData();
    void noMore(boolean hasdata);
}
