/*
 * Builds the bill list for the logged-in user, grouped by day with each day's collected amount.
 * loadData asks for page 1 and nextPage asks for later pages. Each successful reply goes into
 * mDatas, which potoVo regroups by day, sortData totals and listSort orders. The whole list then
 * goes to view.loadData together with the month and day totals. Later pages are appended to
 * mDatas, so the view always gets every page loaded so far. With no logged-in user, both requests
 * end in noLogin.
 */
package com.norlalio.wkpay.ui.activity.bill.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.BillBean;
import com.norlalio.wkpay.model.Bill_Group_bean;
import com.norlalio.wkpay.model.Data2;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IBillView;
import com.norlalio.wkpay.utill.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 账单
 */

public class BillPresenter extends BasePresenter<IBillView> {
    /**
     * Every bill loaded since the last successful first page; loadListenner replaces it and
     * nextpageListenner appends to it.
     */
    List<BillBean> mDatas;
    SubscriberOnNextListener<BaseResult<Data2<List<BillBean>>>> loadListenner = new SubscriberOnNextListener<BaseResult<Data2<List<BillBean>>>>() {

        @Override
        public void onNext(BaseResult<Data2<List<BillBean>>> response) {
                // An empty first page counts as no data, the same as any failed reply.
                if (response != null && response.getFlag() == 1 && response.getData() != null && response.getData().getPageData() != null && response.getData().getPageData().size() > 0) {//获取数据成功
                mDatas = response.getData().getPageData();
                mView.loadData( listSort(sortData(potoVo(mDatas))), response.getData().getMonthmoney(),response.getData().getDaymoney());
                // maxpage is taken from each first page, and nextPage compares against it.
                maxpage = response.getData().getCountPages();//获取最大页数
            } else {
                mView.noData();
            }
        }
    };
    SubscriberOnNextListener<BaseResult<Data2<List<BillBean>>>> nextpageListenner = new SubscriberOnNextListener<BaseResult<Data2<List<BillBean>>>>() {

        @Override
        public void onNext(BaseResult<Data2<List<BillBean>>> response) {
            if (response != null && response.getFlag() == 1 && response.getData() != null && response.getData().getPageData() != null) {//获取数据成功
                // If no first page has succeeded, mDatas is null and the extra page is dropped
                // without telling the view.
                if (mDatas != null) {
                    mDatas.addAll(response.getData().getPageData());
                    mView.loadData( listSort(sortData(potoVo(mDatas))),response.getData().getMonthmoney(),response.getData().getDaymoney());
                }
            } else {
                mView.nomoreData();
            }
        }
    };

    /**
     * 进行分组  并且算出每一天的收益
     *
     * @param map
     * @return
     */
    private List<Bill_Group_bean> sortData(Map<String, List<BillBean>> map) {
        List<Bill_Group_bean> list = null;
        if (map != null) {
            list = new ArrayList<>();
            Iterator<Map.Entry<String, List<BillBean>>> entries = map.entrySet().iterator();

            while (entries.hasNext()) {
                // Per-day total; += narrows each parsed double into this float.
                float count = 0;
                Map.Entry<String, List<BillBean>> entry = entries.next();
                Iterator<BillBean> beanIterator = entry.getValue().iterator();
                Bill_Group_bean bean = new Bill_Group_bean();
                if (beanIterator != null) {
                    while (beanIterator.hasNext()) {
                        BillBean billBean = beanIterator.next();
                        // Example: a day with type-1 bills of "10.5" and "2.25" and a type-2 bill
                        // of "3" gets a total of 12.75.
                        if (billBean.getD_type() == 1) {//只计算收款 是1
                            count += Double.parseDouble(billBean.getD_money_actual());
                        }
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
     * list分组排序
     */
    private List<Bill_Group_bean> listSort(List<Bill_Group_bean> list) {
        // Sorts in place with the larger DateUtils.getDateMins value first; this step is needed
        // because potoVo returns a HashMap, whose order is not defined.
        Collections.sort(list, new Comparator<Bill_Group_bean>() {
            @Override
            public int compare(Bill_Group_bean o1, Bill_Group_bean o2) {
                long left = DateUtils.getDateMins(o1.getDay());
                long right = DateUtils.getDateMins(o2.getDay());
                return left > right ? -1 : left < right ? 1 : 0;
            }
        });
        return list;
    }

    private Map<String,List<BillBean>> potoVo(List<BillBean> list){
        Map<String,List<BillBean>> map = null;
        if(list != null){
            map = new HashMap<>();
            //对数据进行分类处理   map  key string   是天 //value list
            String date = "";
            Map<String,List<BillBean>> finalMap = map;
            for (BillBean bean:list){
                // Checking the previous date first only shortens the lookup for runs of the same
                // day; either way, all bills of one day end up in one list.
                if (date.equalsIgnoreCase(bean.getDeal_day())){//如果当前日期和上一条的日期一样就加入 没有就分类
                    date = bean.getDeal_day();
                    finalMap.get(date).add(bean);
                }else{
                    date = bean.getDeal_day();
                    if (finalMap.get(date) == null){//如果是空的  那么就是不存在  创建在put
                        List<BillBean> day = new ArrayList<BillBean>();
                        day.add(bean);
                        finalMap.put(date,day);
                    }else{
                        finalMap.get(date).add(bean);
                    }
                }
            }
        }
        return  map;
    }
    /**
     * curpage is the last page asked for. maxpage starts at 1, so nextPage stops at once if no
     * first page has been loaded.
     */
    private int curpage = 1;
    private int maxpage = 1;

    public void loadData() {
        curpage = 1;
        if (Config.USERINFO != null){
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("page", curpage);
            HttpMethods.getInstance().getBili(new ProgressSubscriber<BaseResult<Data2<List<BillBean>>>>(loadListenner, context), map);
        }else{
            mView.noLogin();
        }
    }

    public void nextPage() {
        // The page is advanced before the check. Example: with maxpage 3, two calls ask for pages
        // 2 and 3, and the next call reaches 4 and reports no more data.
        curpage ++;
        if (curpage > maxpage){
            mView.nomoreData();//底部显示加载不动了
        }else{
            if (Config.USERINFO != null){
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("page", curpage);
                HttpMethods.getInstance().getBili(new ProgressSubscriber<BaseResult<Data2<List<BillBean>>>>(nextpageListenner, context), map);
            }else {
                mView.noLogin();
            }
        }
    }
}
