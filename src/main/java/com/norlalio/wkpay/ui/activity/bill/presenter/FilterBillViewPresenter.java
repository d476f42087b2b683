/*
 * Searches the user's bills between two times, optionally narrowed by state and type, and shows
 * them grouped by day with a total per day. loadData sends page 1 with the filters. It gives the
 * view the grouped list along with the refund and receivable totals and counts from the reply.
 * nextPageData sends the same filters for the next page until curpage reaches maxPage. potoVo
 * groups each reply's bills and sortData totals them; nothing sorts the groups afterwards, so they
 * keep the order potoVo gives them.
 */
package com.norlalio.wkpay.ui.activity.bill.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.BillBean;
import com.norlalio.wkpay.model.Bill_Group_bean;
import com.norlalio.wkpay.model.Data3;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IFilterBillView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单收款退款分类搜索
 */

public class FilterBillViewPresenter extends BasePresenter<IFilterBillView> {

    SubscriberOnNextListener<BaseResult<Data3>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Data3>>() {
        @Override
        public void onNext(BaseResult<Data3> data3BaseResult) {
            // Success needs flag 1 and a non-empty page; anything else, including an empty result,
            // goes to noData.
            if (data3BaseResult != null && data3BaseResult.getFlag() == 1 && data3BaseResult.getData().getPageData() != null && data3BaseResult.getData().getPageData().size() > 0) {
                List<BillBean> list = data3BaseResult.getData().getPageData();
                mView.setData(sortData(potoVo(list)),data3BaseResult.getData().getDaymoneyRefund()
                ,data3BaseResult.getData().getRefundNum(),data3BaseResult.getData().getDayReceivables()
                ,data3BaseResult.getData().getReceivablesNum());
                // maxPage is refreshed from every successful page and stays 0 until the first one,
                // so nextPageData called before a successful load requests nothing.
                maxPage = data3BaseResult.getData().getCountPages();
            } else {
                mView.noData();
            }
        }
    };
    private int curpage = 1;
    private int maxPage = 0;

    public void loadData(String startTime, String endTime,String state,String type) {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            // Empty or null state and type are left out of the request rather than sent as empty
            // values.
            if (!TextUtils.isEmpty(state)){
                map.put("d_state",state);
            }
            if (!TextUtils.isEmpty(type)){
                map.put("d_type",type);
            }
            // A new search resets paging to page 1.
            curpage = 1;
            map.put("page", curpage);
            HttpMethods.getInstance().getDealScreen(
                    new ProgressSubscriber<BaseResult<Data3>>(subscriberOnNextListener,context),map
            );
        }
    }

    /**
     * 将得到的数据按天分组 并算出每天的金额合计
     * @param map
     * @return
     */
    private List<Bill_Group_bean> sortData(Map<String, List<BillBean>> map) {
        List<Bill_Group_bean> list = null;
        if (map != null) {
            list = new ArrayList<>();
            Iterator<Map.Entry<String, List<BillBean>>> entries = map.entrySet().iterator();

            while (entries.hasNext()) {
                // Every bill of the day is added, whatever its d_type. Example: a day with "10"
                // and "4.5" gets a total of 14.5.
                float count = 0;
                Map.Entry<String, List<BillBean>> entry = entries.next();
                Iterator<BillBean> beanIterator = entry.getValue().iterator();
                Bill_Group_bean bean = new Bill_Group_bean();
                if (beanIterator != null) {
                    while (beanIterator.hasNext()) {
                        BillBean billBean = beanIterator.next();
                        // Each d_money_actual is parsed as a double, and += narrows it into the
                        // float total.
                        count += Double.parseDouble(billBean.getD_money_actual());
                    }
                }
                bean.setDay_money_count(count);
                bean.setDay(entry.getKey());
                bean.setDayBills(entry.getValue());
                list.add(bean);
            }

        }
        return list;
    }

    /**
     * 数据进行分类   map key This string day
     *
     * @param list
     * @return
     */
    private Map<String, List<BillBean>> potoVo(List<BillBean> list) {
        // Groups bills by getDeal_day in the order the days first appear, which is the server's
        // date order; bills of one day share one list even when not adjacent in the input.
        Map<String, List<BillBean>> map = null;
        if (list != null) {
            // Insertion order here is the only order the view gets, because sortData keeps the
            // map's iteration order and nothing sorts afterwards.
            map = new LinkedHashMap<>();
            //对数据进行分类处理   map  key string   是天 //value list
            String date = "";
            Map<String, List<BillBean>> finalMap = map;
            for (BillBean bean : list) {
                if (date.equalsIgnoreCase(bean.getDeal_day())) {//如果当前日期和上一条的日期一样就加入 没有就分类
                    date = bean.getDeal_day();
                    finalMap.get(date).add(bean);
                } else {
                    date = bean.getDeal_day();
                    if (finalMap.get(date) == null) {//如果是空的  那么就是不存在  创建在put
                        List<BillBean> day = new ArrayList<BillBean>();
                        day.add(bean);
                        finalMap.put(date, day);
                    } else {
                        finalMap.get(date).add(bean);
                    }
                }
            }
        }
        return map;
    }

    SubscriberOnNextListener<BaseResult<Data3>> subnextpageListenner = new SubscriberOnNextListener<BaseResult<Data3>>() {
        @Override
        public void onNext(BaseResult<Data3> data3BaseResult) {
            // A failed or empty later page leaves the view uncalled.
            if (data3BaseResult != null && data3BaseResult.getFlag() == 1 && data3BaseResult.getData().getPageData() != null && data3BaseResult.getData().getPageData().size() > 0) {
                // Each page is grouped on its own, so the view receives only the new page's day
                // groups. A day that is split across two pages arrives as two groups.
                mView.nextPage(sortData(potoVo(data3BaseResult.getData().getPageData())));
                maxPage = data3BaseResult.getData().getCountPages();
            }
        }
    };
    public void nextPageData(String start,String end,String state,String type) {
        // Example: with maxPage 3, two calls ask for pages 2 and 3; the next call passes null to
        // nextPage to mark the end and sends nothing.
        if (curpage >= maxPage){
            mView.nextPage(null);
            return;
        }else{
            curpage++;
        }
        // With no logged-in user, no request is sent and the view is not told.
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("startTime", start);
            map.put("endTime", end);
            if (!TextUtils.isEmpty(state)){
                map.put("d_state", state);
            }
            if (!TextUtils.isEmpty(type)){
                map.put("d_type", type);
            }
            map.put("page", curpage);
            HttpMethods.getInstance().getDealScreen(
                    new ProgressSubscriber<BaseResult<Data3>>(subnextpageListenner,context),map
            );
        }
    }
}
