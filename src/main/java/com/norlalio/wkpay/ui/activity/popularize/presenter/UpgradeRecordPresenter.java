/*
 * Pages through the logged-in user's upgrade records from the server, ten per request, and passes
 * each page to an IUpgradeRecord view. loadData resets to page 1, stamps a fresh pageTime and,
 * when the reply arrives, records the total page count. nextData reuses that pageTime, advances
 * the page, and calls noMore once the count is passed. Two listeners split first-page and
 * later-page replies so the view can either replace or append. nextData only makes sense after a
 * successful loadData, because countpage starts at 0.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.UpgradeRecord;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IUpgradeRecord;
import com.norlalio.wkpay.utill.DateUtils;

import java.util.List;
import java.util.Map;

public class UpgradeRecordPresenter extends BasePresenter<IUpgradeRecord> {
    /**
     * Page number last requested. loadData resets it to 1; nextData bumps it before the bound
     * check, so it keeps rising while noMore is reported.
     */
    int pageNo =1;
    /**
     * Timestamp of the first-page request in yyyyMMddHHmmss form, sent unchanged with every later
     * page so all pages share one pageTime.
     */
    String datastr;
    /**
     * Total pages from the last successful first-page reply. It stays 0 until then, so an early
     * nextData goes straight to noMore.
     */
    int countpage;
    public void loadData() {
        if(Config.USERINFO!=null){
            pageNo = 1;
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("pageNo",pageNo);
            datastr = DateUtils.getDate("yyyyMMddHHmmss");
            map.put("pageTime",datastr);
            map.put("pageSize",10);
            // The reply goes to loadsubscriberOnNextListener, wrapped in a ProgressSubscriber
            // bound to the context.
            HttpMethods.getInstance().doGetUpgradeRecordList(new ProgressSubscriber<BaseResult<List<UpgradeRecord>>>(loadsubscriberOnNextListener,context),map);
        }
    }
    public void nextData() {
        pageNo+=1;
        // Example: with countpage 3, the first two calls after loadData request pages 2 and 3; the
        // third makes pageNo 4 and only reports noMore.
        if(pageNo>countpage){
            mView.noMore();
        }else {
            if(Config.USERINFO!=null){
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("pageNo",pageNo);
                map.put("pageTime",datastr);
                map.put("pageSize",10);
                HttpMethods.getInstance().doGetUpgradeRecordList(new ProgressSubscriber<BaseResult<List<UpgradeRecord>>>(nextsubscriberOnNextListener,context),map);
            }
        }
    }

    /**
     * First-page handler: only a non-null result with flag 1 updates countpage and hands the list
     * to the view; any other reply is dropped.
     */
    SubscriberOnNextListener<BaseResult<List<UpgradeRecord>>> loadsubscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<UpgradeRecord>>>() {
        @Override
        public void onNext(BaseResult<List<UpgradeRecord>> o) {
            if(o!=null){
                if(o.getFlag()==1){
                    countpage = o.getTotalPage();
                    mView.loadData(o.getData());
                }
            }
        }
    };
    /**
     * Later-page handler: same flag check, but countpage is left as set by the first page.
     */
    SubscriberOnNextListener<BaseResult<List<UpgradeRecord>>> nextsubscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<UpgradeRecord>>>() {
        @Override
        public void onNext(BaseResult<List<UpgradeRecord>> o) {
            if(o!=null){
                if(o.getFlag()==1){
                    mView.nextData(o.getData());
                }
            }
        }
    };
}
