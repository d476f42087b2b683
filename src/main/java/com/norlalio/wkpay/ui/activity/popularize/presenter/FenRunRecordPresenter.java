/*
 * Pages through earnings records from three server endpoints, getDisOne, getDisTwo and
 * getDisThree, which share one page cursor. loadData, twoData and thereData reset the cursor to 1
 * and fetch the first page through loadSubListener, which stores the reported page count.
 * nextData, nextTwoData and nextthereData advance the cursor and fetch through nextSubListener.
 * Call a first-page method before the matching next-page method, because page and maxpage are not
 * kept separately for each endpoint.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Data;
import com.norlalio.wkpay.model.EarningsRecord;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IFenRunRecordView;

import java.util.List;
import java.util.Map;

/**
 * 分润记录
 */
public class FenRunRecordPresenter extends BasePresenter<IFenRunRecordView> {
    /**
     * Last page requested; it is advanced before each next-page request is sent.
     */
    int page = 1;
    /**
     * Page count from the latest non-empty first-page result; it keeps its old value when a first
     * page fails or comes back empty.
     */
    int maxpage = 1;
    SubscriberOnNextListener<BaseResult<Data<List<EarningsRecord>>>> loadSubListener = new SubscriberOnNextListener<BaseResult<Data<List<EarningsRecord>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<EarningsRecord>>> baseResult) {
            // A success with an empty page list is handled like a failure and shown as no data.
            if (baseResult != null && baseResult.getFlag() == 1 && baseResult.getData().getPageData().size() > 0) {
                maxpage = baseResult.getData().getCountPages();
                mView.loadData(baseResult.getData().getPageData());
            } else {
                mView.nodata();
            }
        }
    };

    SubscriberOnNextListener<BaseResult<Data<List<EarningsRecord>>>> nextSubListener = new SubscriberOnNextListener<BaseResult<Data<List<EarningsRecord>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<EarningsRecord>>> baseResult) {
            // End of data, a failed request and an empty page all reach the view as
            // nextData(null).
            if (baseResult != null && baseResult.getFlag() == 1 && baseResult.getData().getPageData().size() > 0) {
                mView.nextData(baseResult.getData().getPageData());
            } else {
                mView.nextData(null);
            }
        }
    };

    public void nextData() {
        // Example: with maxpage 3 and page 1, two calls request pages 2 and 3; a third call sends
        // nothing and reports nextData(null).
        if (page >= maxpage) {
            mView.nextData(null);
        } else {
            page++;
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("page", page);
            // Only the getDisOne requests carry the extra ver entry; the two and three variants
            // omit it.
            map.put("ver", "ver");
            HttpMethods.getInstance().getDisOne(new ProgressSubscriber(nextSubListener, context), map);
        }
    }


    public void nextTwoData() {
        if (page >= maxpage) {
            mView.nextData(null);
        } else {
            page++;
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("page", page);
            HttpMethods.getInstance().getDisTwo(new ProgressSubscriber(nextSubListener, context), map);
        }
    }

    public void nextthereData() {
        if (page >= maxpage) {
            mView.nextData(null);
        } else {
            page++;
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("page", page);
            HttpMethods.getInstance().getDisThree(new ProgressSubscriber(nextSubListener, context), map);
        }
    }

    public void loadData() {
        page = 1;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("ver", "ver");
        map.put("page", 1);
        HttpMethods.getInstance().getDisOne(new ProgressSubscriber(loadSubListener, context), map);
    }

    public void twoData() {
        page = 1;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("page", 1);
        HttpMethods.getInstance().getDisTwo(new ProgressSubscriber(loadSubListener, context), map);
    }

    public void thereData() {
        page = 1;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("page", 1);
        HttpMethods.getInstance().getDisThree(new ProgressSubscriber(loadSubListener, context), map);
    }
}
