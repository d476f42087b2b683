/*
 * Loads the user's withdrawal history page by page, optionally filtered by start time, end time
 * and state, and turns each page into month groups for the view. loadData resets to the first page
 * and requests it, and nextpage requests the following page until the page count from the first
 * reply is reached. Both replies go through the same pipeline: poTovo groups records by month,
 * sort builds one group per month with a total, and listSort puts the highest month key first. The
 * first page reaches the view through loadData or noData, and later pages through nextData.
 */
package com.norlalio.wkpay.ui.activity.wallet.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Data;
import com.norlalio.wkpay.model.WithDrawalRecordGroupBean;
import com.norlalio.wkpay.model.WithdrawalRecordBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IWithdrawakRecordView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * @Description 提现记录
 */
public class WithdrawalRecordPresenter extends BasePresenter<IWithdrawakRecordView> {

    /**
     * The page most recently requested. It starts at 1, and nextpage increments it before sending.
     */
    private int curpage = 1;
    /**
     * Total pages reported by the server. Only the first-page listener updates it. Example: with 3
     * pages, curpage is 1 after loadData, two nextpage calls request pages 2 and 3, and a third
     * call sends nothing and calls nextData(null).
     */
    private int maxpage = 1;


    SubscriberOnNextListener<BaseResult<Data<List<WithdrawalRecordBean>>>> loadsubscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Data<List<WithdrawalRecordBean>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<WithdrawalRecordBean>>> result) {
            // A failed reply and an empty first page both show as no data, and maxpage keeps its
            // previous value.
            if (result == null || result.getFlag() != 1 || result.getData() == null || result.getData().getPageData() == null || result.getData().getPageData().size() <= 0) {
                mView.noData();
                return;
            }
            maxpage = result.getData().getCountPages();
            mView.loadData(listSort(sort(poTovo(result.getData().getPageData()))));
        }
    };

    SubscriberOnNextListener<BaseResult<Data<List<WithdrawalRecordBean>>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Data<List<WithdrawalRecordBean>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<WithdrawalRecordBean>>> result) {
            if (result == null || result.getFlag() != 1 || result.getData() == null || result.getData().getPageData() == null || result.getData().getPageData().size() <= 0) {
                // This is the same signal nextpage gives when no pages are left, so the view sees
                // a failed or empty page the same way as the end of the list.
                mView.nextData(null);
                return;
            }
            mView.nextData(listSort(sort(poTovo(result.getData().getPageData()))));
        }
    };

    /**
     * 根据月份倒序排序
     */
    private List<WithDrawalRecordGroupBean> listSort(List<WithDrawalRecordGroupBean> list) {
        Collections.sort(list, new Comparator<WithDrawalRecordGroupBean>() {
            @Override
            public int compare(WithDrawalRecordGroupBean lhs, WithDrawalRecordGroupBean rhs) {
                int code = 1;
                // Month keys have their hyphens removed and are parsed as integers, so a key
                // containing any other non-digit character throws NumberFormatException during the
                // sort.
                int mon1 = Integer.parseInt(lhs.getMonth().replace("-", ""));
                int mon2 = Integer.parseInt(rhs.getMonth().replace("-", ""));
                // Larger numbers come first, which gives descending month order, and equal keys
                // compare as 0.
                if (mon1 > mon2) {
                    code = -1;
                } else if (mon1 >= mon2) {
                    code = 0;
                }
                return code;
            }
        });
        return list;
    }


    /**
     * 原数组po转换成 ，vo 类型
     */
    private List<WithDrawalRecordGroupBean> sort(Map<String, List<WithdrawalRecordBean>> data) {
        // A null map gives a null list. Otherwise there is one group per map entry, in the map's
        // iteration order, which listSort later replaces.
        List<WithDrawalRecordGroupBean> list = null;
        if (data != null) {
            list = new ArrayList<>();
            Iterator<Entry<String, List<WithdrawalRecordBean>>> it = data.entrySet().iterator();
            while (it.hasNext()) {
                WithDrawalRecordGroupBean po = new WithDrawalRecordGroupBean();
                double money = 0;
                Entry<String, List<WithdrawalRecordBean>> entry = it.next();
                for (WithdrawalRecordBean bean : entry.getValue()) {
                    // Only records with c_state 3 count toward the month total. Example: amounts
                    // "100.5" (state 3), "50" (state 1) and "20" (state 3) give 120.5. A c_money
                    // value that is not a number throws NumberFormatException.
                    if (bean.getC_state() == 3) {
                        money += Double.parseDouble(bean.getC_money());
                    }
                }
                po.setMoneyConunt(money);
                po.setMonth(entry.getKey());
                po.setChildItems(entry.getValue());
                list.add(po);
            }
            return list;
        }
        return list;
    }


    /**
     * 按年月分组
     */
    private Map<String, List<WithdrawalRecordBean>> poTovo(List<WithdrawalRecordBean> list) {
        // A HashMap keeps no month order, which is why the groups are sorted afterwards. Within
        // each month, records stay in the order the server sent them.
        Map<String, List<WithdrawalRecordBean>> map = new HashMap<>();
        String data = "";
        for (WithdrawalRecordBean record : list) {
            // getTime_YM must not return null, since equals is called on the month it returns.
            String month = record.getTime_YM();
            List<WithdrawalRecordBean> tlist = null;
            // data holds the previous record's month. Every branch ends by appending the record to
            // that month's list, and the list is created the first time a month appears.
            if (month.equals(data)) {
                tlist = map.get(month);
                tlist.add(record);
                data = month;
            } else {
                tlist = map.get(month);
                if (tlist == null) {
                    tlist = new ArrayList<>();
                    tlist.add(record);
                    map.put(month, tlist);
                    data = month;
                } else {
                    tlist = map.get(month);
                    tlist.add(record);
                    data = month;
                }
            }

        }
        return map;
    }

    public void loadData(String startTime, String endTime, String state) {
        if (Config.USERINFO == null) return;
        // The page counter is reset before the request is built, so a new filter always starts at
        // page one and nextpage counts on from there.
        curpage = 1;

        Map<String, Object> map = singMap();
        // Empty filters are left out of the request entirely rather than sent as empty strings.
        if (!TextUtils.isEmpty(startTime)) {
            map.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("endTime", endTime);
        }
        if (!TextUtils.isEmpty(state)) {
            map.put("c_state", state);
        }
        map.put("u_id", Config.USERINFO.getId());
        map.put("page", curpage);

        HttpMethods.getInstance().getCash(new ProgressSubscriber<BaseResult<Data<List<WithdrawalRecordBean>>>>(loadsubscriberOnNextListener, context), map);
    }


    public void nextpage(String startTime, String endTime, String state) {
        if (Config.USERINFO == null) return;
        // Once the last known page has been reached, no request is sent and the view gets
        // nextData(null) directly.
        if (curpage >= maxpage) {
            mView.nextData(null);
        } else {
            // Filters are not stored between calls, so the pages follow on from the first load
            // only if the caller passes the same filter values again.
            curpage++;
            Map<String, Object> map = singMap();
            if (!TextUtils.isEmpty(startTime)) {
                map.put("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                map.put("endTime", endTime);
            }
            if (!TextUtils.isEmpty(state)) {
                map.put("c_state", state);
            }
            map.put("u_id", Config.USERINFO.getId());
            map.put("page", curpage);
            HttpMethods.getInstance().getCash(new ProgressSubscriber<BaseResult<Data<List<WithdrawalRecordBean>>>>(subscriberOnNextListener, context), map);
        }
    }
}
