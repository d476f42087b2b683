/*
 * Callbacks a bill-detail presenter uses to show a bill, report a finished receipt confirmation or
 * refund, or show a network failure.
 */
package com.norlalio.wkpay.ui.activity.bill.view;

import com.norlalio.wkpay.model.BillDetailBean;

/**
 * @Description: 对应BillDetailsActivity的View
 */
public interface IBillDetailView {
    void setData(BillDetailBean bean);

    //确认收货,退款成功后的页面操作
    void success();

    //网络失败提示
    void fail(String type);
}
