/*
 * Callbacks for the daily bill screen: setData for the first page, nextPageData for further pages,
 * and signals for no data and no more data.
 */
package com.norlalio.wkpay.ui.activity.bill.view;

import com.norlalio.wkpay.model.DayCountBillData;

/**
 * @Description: DayBillFragment的UI Interface
 */
public interface IDayBillView {
    void nextPageData(DayCountBillData bean);
    void setData(DayCountBillData bean);
    /**
     * 没有数据
     */
    void noData();

    void noMore(boolean hasdata);
}
