/*
 * Callbacks a withdrawal-record list receives for the first page, an empty result, and each
 * following page of grouped records.
 */
package com.norlalio.wkpay.ui.activity.wallet.view;

import com.norlalio.wkpay.model.WithDrawalRecordGroupBean;

import java.util.List;

public interface IWithdrawakRecordView {
    void loadData(List<WithDrawalRecordGroupBean> temp);//第一次请求

    void noData();//没数据页面的提示

    void nextData(List<WithDrawalRecordGroupBean> mdatas);//请求下一页数据
}
