/*
 * Loads a list of EquityUesrInfo records ten at a time for the logged-in user and appends more
 * pages on demand. loadData resets pageNo to 1, stamps the query with the current time and keeps
 * that stamp in datastr. Its listener records the total page count in countpage before passing the
 * first page to the view. nextdata then advances pageNo and, while pages remain, requests the next
 * page with the same stamp through a separate listener.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.EquityUesrInfo;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IMyExtension;
import com.norlalio.wkpay.utill.DateUtils;

import java.util.List;
import java.util.Map;

public class MyExtensionPresenter extends BasePresenter<IMyExtension> {
    String datastr;
    int pageNo = 1;
    SubscriberOnNextListener<BaseResult<List<EquityUesrInfo>>> loadSubscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<EquityUesrInfo>>>() {
        @Override
        public void onNext(BaseResult<List<EquityUesrInfo>> listBaseResult) {
            if (listBaseResult != null && listBaseResult.getFlag() == 1) {
                // countpage stays 0 until a first page succeeds, so calling nextdata before that
                // reports noMore: pageNo becomes 2, which is greater than 0.
                countpage = listBaseResult.getTotalPage();
                mView.loadData(listBaseResult.getData());
            }
        }
    };

    public void loadData() {
        pageNo = 1;
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("pageNo", pageNo);
            map.put("pageSize", 10);
            datastr = DateUtils.getDate("yyyyMMddHHmmss");
            map.put("pageTime", datastr);
            HttpMethods.getInstance().doGetUnterestsUsersList(new ProgressSubscriber(loadSubscriberOnNextListener, context), map);
        }
    }

    int countpage;
    SubscriberOnNextListener<BaseResult<List<EquityUesrInfo>>> nextSubscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<EquityUesrInfo>>>() {
        @Override
        public void onNext(BaseResult<List<EquityUesrInfo>> listBaseResult) {
            if (listBaseResult != null && listBaseResult.getFlag() == 1) {
                mView.nextData(listBaseResult.getData());
            }
        }
    };

    public void nextdata() {
        // pageNo rises before the check, including on calls that end in noMore. Example: after a
        // load that reports countpage 2, the first call fetches page 2; the next call raises
        // pageNo to 3 and reports noMore.
        pageNo++;
        if (pageNo > countpage) {
            mView.noMore();
        } else {
            if (Config.USERINFO != null) {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("pageNo", pageNo);
                // Each page request carries the timestamp stored by loadData().
                map.put("pageTime", datastr);
                map.put("pageSize", 10);
                HttpMethods.getInstance().doGetUnterestsUsersList(new ProgressSubscriber(nextSubscriberOnNextListener, context), map);
            }
        }
    }
}
