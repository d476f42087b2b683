/*
 * Lists income records for one member, identified by x_uId, with optional start time, end time and
 * u_pay filters, and pages through further results. loadData resets curpage to 1, adds only the
 * filters that are non-empty and stamps the query with DateUtils.getDate(). Its listener stores
 * the page count in maxPage and passes the rows and the parsed money total to the view.
 * nextPageData repeats the query for later pages, using the filters and times value the caller
 * passes in.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Data;
import com.norlalio.wkpay.model.GroupInComeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPeopleInComeView;
import com.norlalio.wkpay.utill.DateUtils;

import java.util.List;
import java.util.Map;

public class PeopleInComePresenter extends BasePresenter<IPeopleInComeView> {
    int curpage = 1;
    int maxPage = 1;
    SubscriberOnNextListener<BaseResult<Data<List<GroupInComeBean>>>> loadDataListener = new SubscriberOnNextListener<BaseResult<Data<List<GroupInComeBean>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<GroupInComeBean>>> listBaseResult) {
            // Success needs flag 1, non-null data and a non-empty page list; anything else shows
            // noData.
            if (listBaseResult != null && listBaseResult.getFlag() == 1 && listBaseResult.getData() != null && listBaseResult.getData().getPageData() != null && listBaseResult.getData().getPageData().size() > 0) {
                maxPage = listBaseResult.getData().getCountPages();
                // The money total arrives as a string and is converted with Double.parseDouble
                // before it reaches the view.
                mView.setData(listBaseResult.getData().getPageData(), Double.parseDouble(listBaseResult.getData().getMoney()));
            } else {
                mView.noData();
            }
        }
    };

    public void loadData(int x_uId, String startTime, String endTime, String uPay) {
        if (Config.USERINFO != null) {
            curpage = 1;
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("x_u_id", x_uId);
            if (!TextUtils.isEmpty(startTime)) {
                map.put("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                map.put("endTime", endTime);
            }
            if (!TextUtils.isEmpty(uPay)) {
                map.put("u_pay", uPay);
            }
            map.put("times", DateUtils.getDate());
            HttpMethods.getInstance().getProfitUser(new ProgressSubscriber<BaseResult<Data<List<GroupInComeBean>>>>(loadDataListener, context), map);
        }
    }

    SubscriberOnNextListener<BaseResult<Data<List<GroupInComeBean>>>> nextpagelin = new SubscriberOnNextListener<BaseResult<Data<List<GroupInComeBean>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<GroupInComeBean>>> listBaseResult) {
            if (listBaseResult != null && listBaseResult.getFlag() == 1 && listBaseResult.getData() != null && listBaseResult.getData().getPageData() != null && listBaseResult.getData().getPageData().size() > 0) {
                mView.nextpage(listBaseResult.getData().getPageData());
            } else {
                // A failed or empty next page calls noData, while running past the last page calls
                // nextpage(null) instead.
                mView.noData();
            }
        }
    };

    public void nextPageData(int u_id, String startTime, String endTime, String uPay, String times) {
        if (Config.USERINFO != null) {
            // Example: after a load that reports 4 pages, three calls fetch pages 2 to 4, and the
            // fourth reports nextpage(null) without sending a request.
            if (curpage >= maxPage) {
                mView.nextpage(null);
            } else {
                curpage++;
                Map<String, Object> map = singMap();
                // Here u_id holds the method's argument rather than the logged-in user's id, and
                // no x_u_id entry is sent.
                map.put("u_id", u_id);
                if (!TextUtils.isEmpty(startTime)) {
                    map.put("startTime", startTime);
                }
                if (!TextUtils.isEmpty(endTime)) {
                    map.put("endTime", endTime);
                }
                if (!TextUtils.isEmpty(uPay)) {
                    map.put("u_pay", uPay);
                }
                // Callers supply times themselves, so the first page's stamp is reused only if
                // they pass it back.
                map.put("times", times);
                HttpMethods.getInstance().getProfitUser(new ProgressSubscriber<BaseResult<Data<List<GroupInComeBean>>>>(nextpagelin, context), map);
            }
        }
    }
}
