/*
 * Pages through promotion records for the logged-in user from getDistributionUserID. loadData
 * resets curpage to 1 and fetches the first page; its listener stores the page count in maxpage.
 * getnextpage advances curpage and fetches the next page through a second listener, and reports
 * nextDataPage(null) once the last page is reached. Each request carries Config.USERINFO's id.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Data;
import com.norlalio.wkpay.model.PromotionofRecord;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPopilarizeRecordView;

import java.util.List;
import java.util.Map;

public class PopilarizeRecordPresenter extends BasePresenter<IPopilarizeRecordView> {
    /**
     * Starts at 0, so calling getnextpage before a successful first load reports that there are no
     * more pages.
     */
    int maxpage = 0;
    SubscriberOnNextListener<BaseResult<Data<List<PromotionofRecord>>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Data<List<PromotionofRecord>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<PromotionofRecord>>> dataBaseResult) {
            // An empty page list on success is shown as noData, the same as a failure.
            if (dataBaseResult != null && dataBaseResult.getFlag() == 1 && dataBaseResult.getData().getPageData().size() > 0) {
                maxpage = dataBaseResult.getData().getCountPages();
                mView.loadData(dataBaseResult.getData().getPageData());
            } else {
                mView.noData();
            }

        }
    };

    public void loadData(int uId) {
        curpage = 1;
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("page", curpage);
            HttpMethods.getInstance().getDistributionUserID(new ProgressSubscriber(subscriberOnNextListener, context), map);
        }
    }

    private int curpage = 1;
    SubscriberOnNextListener<BaseResult<Data<List<PromotionofRecord>>>> nextpagesubscriberOnNextListener = new SubscriberOnNextListener<BaseResult<Data<List<PromotionofRecord>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<PromotionofRecord>>> dataBaseResult) {
            // Unlike the first-page listener, this one passes a successful next page on even when
            // its list is empty, and a failure produces no callback.
            if (dataBaseResult != null && dataBaseResult.getFlag() == 1) {
                mView.nextDataPage(dataBaseResult.getData().getPageData());
            }
        }
    };

    public void getnextpage(int uId) {
        if (curpage >= maxpage) {
            mView.nextDataPage(null);
        } else {
            // curpage is advanced before the logged-in check, so with no user the page number
            // still moves on even though no request is sent.
            curpage++;
            if (Config.USERINFO != null) {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("page", curpage);
                HttpMethods.getInstance().getDistributionUserID(new ProgressSubscriber(nextpagesubscriberOnNextListener, context), map);
            }
        }
    }


}
