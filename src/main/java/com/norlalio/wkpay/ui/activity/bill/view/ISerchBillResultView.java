/*
 * Callbacks for bill search results: setData for the first page, nextPage for the next, nodata for
 * an empty result.
 */
package com.norlalio.wkpay.ui.activity.bill.view;

import com.norlalio.wkpay.model.BillDetailBean;

import java.util.List;

/**
 * BillSerchResultActivity对应的UI View
 */
public interface ISerchBillResultView {
    void nextPage(List<BillDetailBean> data);
    void setData( List<BillDetailBean> data);
    void nodata();
}
