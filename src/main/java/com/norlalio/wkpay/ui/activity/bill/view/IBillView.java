/*
 * Callbacks for the bill list screen. loadData delivers the latest grouped rows and nextPageData
 * the following page, each with the current expense and count totals as strings. The other three
 * methods report the end of the list, a logged-out user and an empty result.
 */
package com.norlalio.wkpay.ui.activity.bill.view;

import com.norlalio.wkpay.model.Bill_Group_bean;

import java.util.List;

public  interface IBillView {
    /**
     * 加载最新数据
     */
    void loadData(List<Bill_Group_bean> mData, String nowexpend, String nowcount);
    /**
     * 获取下一页数据
     */
    void nextPageData(List<Bill_Group_bean> mdata, String nowexpend, String nowcount);
    /**
     * 没有更多的数据了
     */
    void nomoreData();
    /**
     * 未登录
     */
    void noLogin();
    /**
     * 没有数据
     */
    void noData();
}
