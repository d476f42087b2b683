/*
 * Pages through one month's summary for the logged-in user. loadData starts at page 1, and its
 * reply sets maxpage from the page count. nextDataPage then asks for one more page of the same
 * month per call until page reaches maxpage. Both requests take the same path but use different
 * listeners: the first reply goes to setdata or noData, and later pages go to nextData or
 * noMore(true).
 */
package com.norlalio.wkpay.ui.activity.bill.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.MonthCountData;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IBillMothCountView;

import java.util.Map;

/**
 * 单月汇总
 */

public class BillMothCountPresenter extends BasePresenter<IBillMothCountView> {
    int page = 1;
    /**
     * Stays 0 until a first page succeeds, so a call to nextDataPage before that reports no more
     * data.
     */
    int maxpage;
    String curmonth;

    /*首次获取*/
    SubscriberOnNextListener<BaseResult<MonthCountData>> loadSubListener = new SubscriberOnNextListener<BaseResult<MonthCountData>>() {
        @Override
        public void onNext(BaseResult<MonthCountData> monthCountDataBaseResult) {
            if (monthCountDataBaseResult != null && monthCountDataBaseResult.getFlag() == 1 && monthCountDataBaseResult.getData() != null && monthCountDataBaseResult.getData().getPageData() != null) {
                maxpage = monthCountDataBaseResult.getData().getCountPages();
                mView.setdata(monthCountDataBaseResult.getData());
            }else{
                mView.noData();
            }
        }
    };

    /*获取下一页的数据*/
    SubscriberOnNextListener<BaseResult<MonthCountData>> nextPageListener = new SubscriberOnNextListener<BaseResult<MonthCountData>>() {
        @Override
        public void onNext(BaseResult<MonthCountData> monthCountDataBaseResult) {
            if (monthCountDataBaseResult != null && monthCountDataBaseResult.getFlag() == 1 && monthCountDataBaseResult.getData() != null && monthCountDataBaseResult.getData().getPageData() != null) {
                mView.nextData(monthCountDataBaseResult.getData());
            }else{
                mView.noMore(true);
            }
        }
    };

    public void loadData(String day) {
        this.curmonth = day;
        if (Config.USERINFO != null) {
            // Resets paging so that a reload, or a change of month, starts again at page 1.
            page = 1;
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("page", page);
            map.put("month", curmonth);
            HttpMethods.getInstance().getDealMonth(new ProgressSubscriber<BaseResult<MonthCountData>>(loadSubListener, context), map);
        }
    }

    public void nextDataPage(String day) {
        this.curmonth = day;
        // Example: with 3 pages, two calls move page from 1 to 2 and from 2 to 3, and the next
        // call stops here without sending a request.
        if (page >= maxpage) {//当前请求页已经大于最大页数  就不再请求了
            mView.noMore(true);
        } else {
            // noMore(false) is sent before the request, telling the view that more data may come.
            mView.noMore(false);
            page++;
            if (Config.USERINFO != null) {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("page", page);
                map.put("month", curmonth);
                HttpMethods.getInstance().getDealMonth(new ProgressSubscriber<BaseResult<MonthCountData>>(nextPageListener, context), map);
            }
        }
    }
}
