package com.norlalio.wkpay.ui.activity.bill.view;

import com.norlalio.wkpay.model.Bill_Group_bean;

import java.util.List;

/**
 * @Description: BillFilterActivity的UI View
 */
public interface IFilterBillView {
    /**
     * Only the first load carries the timestamp and totals; nextPage passes rows alone.
     */
    void setData( List<Bill_Group_bean> mData,String timestamp,String oid, String order_total,String income);
    /**
     * 获取下一页数据
     */
    void nextPage(List<Bill_Group_bean> mdata);
    void noData();
}
