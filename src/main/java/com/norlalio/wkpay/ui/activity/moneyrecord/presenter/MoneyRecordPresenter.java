/*
 * Loads the signed-in user's settlement records page by page, groups each page's records by
 * year-month, and hands the groups to the IMoneyRecordList view. initData restarts at page 1, and
 * its response sets maxPage from the server's page count. nextpage asks for the following page
 * until curpage reaches maxPage, then reports null to the view as the end of data. Both requests
 * send the same optional filters, so callers should pass nextpage the same start time, end time
 * and state as the last initData. Every successful response goes through potoVo, then sortData,
 * then listSort before it reaches the view.
 */
package com.norlalio.wkpay.ui.activity.moneyrecord.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Data;
import com.norlalio.wkpay.model.MoneyRecord;
import com.norlalio.wkpay.model.MoneyRecordGroup;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.moneyrecord.view.IMoneyRecordList;
import com.norlalio.wkpay.utill.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MoneyRecordPresenter extends BasePresenter<IMoneyRecordList> {
    /**
     * Last page requested. initData sets it to 1, and nextpage advances it before sending, so it
     * moves on even if that request then fails.
     */
    private int curpage = 1;
    /**
     * Page count from the last good first-page response. It stays 1 until one arrives, so nextpage
     * before any data only reports the end.
     */
    private int maxPage = 1;

    public void initData(String starttime, String endtime, String c_state) {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            // Assigns 1 and sends it in one step, so every new query restarts paging.
            map.put("page", curpage = 1);
            // Null or empty filters are left out of the request instead of being sent as empty
            // values.
            if (!TextUtils.isEmpty(starttime)) {
                map.put("startTime", starttime);
            }
            if (!TextUtils.isEmpty(endtime)) {
                map.put("endTime", endtime);
            }
            if (!TextUtils.isEmpty(c_state)) {
                map.put("c_state", c_state);
            }
            HttpMethods.getInstance().getSettlement(new ProgressSubscriber<>(subscriberOnNextListener, context), map);
        }
    }

    public void nextpage(String starttime, String endtime, String c_state) {
        if (Config.USERINFO != null) {
            // Example: after a first response with countPages 3, two calls fetch pages 2 and 3. A
            // third call lands here and passes null without sending a request.
            if (curpage >= maxPage) {
                mView.nextData(null);
            } else {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                // Pre-increment: the page after the last one requested is sent, and curpage keeps
                // that number.
                map.put("page", ++curpage);
                if (!TextUtils.isEmpty(starttime)) {
                    map.put("startTime", starttime);
                }
                if (!TextUtils.isEmpty(endtime)) {
                    map.put("endTime", endtime);
                }
                if (!TextUtils.isEmpty(c_state)) {
                    map.put("c_state", c_state);
                }
                HttpMethods.getInstance().getSettlement(new ProgressSubscriber<>(nextpagesubscriberOnNextListener, context), map);
            }

        }
    }

    /**
     * First-page handler. Only a flag of 1 with a non-empty page list counts as data; anything
     * else, an empty first page included, shows the no-data state.
     */
    SubscriberOnNextListener<BaseResult<Data<List<MoneyRecord>>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Data<List<MoneyRecord>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<MoneyRecord>>> t) {
            if (t != null && t.getFlag() == 1 && t.getData() != null && t.getData().getPageData() != null && t.getData().getPageData().size() > 0) {
                // maxPage is set only here, so later pages never change the limit.
                maxPage = t.getData().getCountPages();
                mView.setData(listSort(sortData(potoVo(t.getData().getPageData()))));
            } else {
                mView.noData();
            }
        }
    };
    /**
     * Later-page handler. A bad flag or an empty list is passed on as null, the same signal
     * nextpage uses for the end of data.
     */
    SubscriberOnNextListener<BaseResult<Data<List<MoneyRecord>>>> nextpagesubscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Data<List<MoneyRecord>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<MoneyRecord>>> t) {
            if (t != null && t.getFlag() == 1 && t.getData() != null && t.getData().getPageData() != null && t.getData().getPageData().size() > 0) {
                mView.nextData(listSort(sortData(potoVo(t.getData().getPageData()))));
            } else {
                mView.nextData(null);
            }
        }
    };

    /**
     * Builds one MoneyRecordGroup per month key. moneycount sums c_money only over records whose
     * c_state parses to 1: a month holding 10.5 at state 1 and 4 at state 2 gets 10.5. Time1 ends
     * as the c_time of the group's last record. A non-numeric c_state or c_money throws. Returns
     * null for a null map.
     */
    private List<MoneyRecordGroup> sortData(Map<String, List<MoneyRecord>> map) {
        if (map != null) {
            List<MoneyRecordGroup> list = new ArrayList<>();
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                MoneyRecordGroup moneyRecordGroup = new MoneyRecordGroup();
                float cash = 0;
                for (MoneyRecord moneyRecord : (List<MoneyRecord>) val) {
                    int i = Integer.parseInt(moneyRecord.getC_state());
                    if (i == 1) {
                        // The sum is computed in double and narrowed back to float at each step.
                        cash = (float) (cash + Double.parseDouble(moneyRecord.getC_money()));
                    }
                    moneyRecordGroup.setTime1(moneyRecord.getC_time());
                }
                moneyRecordGroup.setMoneycount(cash);
                moneyRecordGroup.setTime((String) key);
                moneyRecordGroup.setMoneyRecords((List<MoneyRecord>) val);
                list.add(moneyRecordGroup);

            }
            return list;
        }
        return null;
    }

    /**
     * Buckets records by the year-month string DateUtils derives from c_time, keeping page order
     * inside each bucket. dataString holds the previous record's key, so a run of same-month
     * records appends directly. A month seen earlier but not just before is found through map.get
     * instead. The HashMap loses month order, which listSort restores.
     */
    private Map<String, List<MoneyRecord>> potoVo(List<MoneyRecord> list) {
        if (list != null) {
            Map<String, List<MoneyRecord>> map = new HashMap<>();
            String dataString = "";
            for (MoneyRecord moneyRecord : list) {
                if (dataString.equalsIgnoreCase(DateUtils.getDateYear_Month(moneyRecord.getC_time()))) {
                    dataString = DateUtils.getDateYear_Month(moneyRecord.getC_time());
                    map.get(dataString).add(moneyRecord);
                } else {
                    dataString = DateUtils.getDateYear_Month(moneyRecord.getC_time());
                    if (map.get(dataString) == null) {
                        List<MoneyRecord> list1 = new ArrayList<>();
                        list1.add(moneyRecord);
                        map.put(dataString, list1);
                    } else {
                        map.get(dataString).add(moneyRecord);
                    }


                }

            }
            return map;
        }
        return null;
    }

    /**
     * Sorts in place and returns the same list. Groups are ordered by the "yyyy-MM" time key read
     * as a number, largest first, so 2020-01 comes before 2019-12. A key that is not numeric once
     * its "-" are dropped throws.
     */
    private List<MoneyRecordGroup> listSort(List<MoneyRecordGroup> list) {
        Collections.sort(list, new Comparator<MoneyRecordGroup>() {
            @Override
            public int compare(MoneyRecordGroup o1, MoneyRecordGroup o2) {
                int time = Integer.parseInt(o1.getTime().replace("-", ""));
                int time2 = Integer.parseInt(o2.getTime().replace("-", ""));
                if (time > time2) {
                    return -1;
                } else if (time < time2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }
}
