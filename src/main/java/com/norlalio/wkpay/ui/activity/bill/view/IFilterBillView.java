package com.norlalio.wkpay.ui.activity.bill.view;

import com.norlalio.wkpay.model.Bill_Group_bean;

import java.util.List;

/**
 * @Description: BillFilterActivity的UI View
 */
public interface IFilterBillView {
    /**
     * Only the first load carries the totals and counts; nextPage passes rows alone.
     */
    void setData( List<Bill_Group_bean> mData,String daymoneyRefund,String refundNum, String dayReceivables,String receivablesNum);
    /**
     * 获取下一页数据
     */
    void nextPage(List<Bill_Group_bean> mdata);
    void noData();
}
