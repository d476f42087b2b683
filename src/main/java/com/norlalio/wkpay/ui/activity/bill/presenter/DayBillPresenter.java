/*
 * Loads one day's bills for the logged-in user page by page, counting pages from 0. loadData asks
 * for page 0 and stores the page count from the reply in maxPage. nextPageData then requests the
 * next page of the same day until curpage reaches maxPage. The first reply goes to setData, and
 * later replies go to nextPageData or noMore(true).
 */
package com.norlalio.wkpay.ui.activity.bill.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.DayCountBillData;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IDayBillView;

import java.util.Map;

/**
 * 单日订单详情
 */

public class DayBillPresenter extends BasePresenter<IDayBillView> {
    SubscriberOnNextListener<BaseResult<DayCountBillData>> loadData = new SubscriberOnNextListener<BaseResult<DayCountBillData>>() {
        @Override
        public void onNext(BaseResult<DayCountBillData> response) {
            // On a failed first reply the view is not called, and maxPage keeps its last value.
            if (response != null && response.getFlag() == 1 && response.getData() != null) {
                maxPage = response.getData().getCountPages();
                mView.setData(response.getData());
            }
        }
    };

    public void loadData(String day) {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("day", day);
            map.put("page", 0);
            // Resets paging so that each new day starts again from page 0.
            curpage = 0;
            HttpMethods.getInstance().getDealDay(new ProgressSubscriber<BaseResult<DayCountBillData>>(loadData, context), map);
        }
    }

    SubscriberOnNextListener<BaseResult<DayCountBillData>> nextPageLinstener = new SubscriberOnNextListener<BaseResult<DayCountBillData>>() {
        @Override
        public void onNext(BaseResult<DayCountBillData> response) {
            // The flag is not checked here; an empty page is treated as the end of the data.
            if (response != null && response.getData() != null && response.getData().getPageData().size() > 0) {
                mView.nextPageData(response.getData());
            } else {
                mView.noMore(true);
            }
        }
    };
    private int curpage = 0;
    private int maxPage = 0;

    public void nextPageData(String day) {
        // Example: with a page count of 2, two calls ask for pages 1 and 2, and the next call
        // stops here. With maxPage 0, no page after page 0 is requested.
        if (curpage >= maxPage) {//当前页已经是最大页数  就不再请求了
            mView.noMore(true);
        } else {
            curpage++;
            if (Config.USERINFO != null) {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("day", day);
                map.put("page", curpage);
                HttpMethods.getInstance().getDealDay(new ProgressSubscriber<BaseResult<DayCountBillData>>(nextPageLinstener, context), map);
            }
        }
    }
}
