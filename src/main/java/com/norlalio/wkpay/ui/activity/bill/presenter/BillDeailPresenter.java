/*
 * Loads one bill's detail for the logged-in user and hands it to the view. getData checks the
 * login and the id, then builds the request from singMap plus the user id and deal_id and sends it
 * through HttpMethods. loadListener receives the reply and shows either the data or a failure
 * message.
 */
package com.norlalio.wkpay.ui.activity.bill.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.BillDetailBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IBillDetailView;

import java.util.Map;

/**
 * 得到账单详情
 */

public class BillDeailPresenter extends BasePresenter<IBillDetailView> {
    SubscriberOnNextListener<BaseResult<BillDetailBean>> loadListener = new SubscriberOnNextListener<BaseResult<BillDetailBean>>() {
        @Override
        public void onNext(BaseResult<BillDetailBean> response) {
            // A reply counts as success only with flag 1 and non-null data; a null reply, any
            // other flag or missing data all show the same retry message.
            if (response != null && response.getFlag() == 1 && response.getData() != null){
                mView.setData(response.getData());
            }else{
                mView.fail("获取失败，请稍后再试");
            }
        }
    };
    public void getData( String deal_id) {
        // With no logged-in user nothing is sent and the view is not told.
        if (Config.USERINFO != null){
            if (TextUtils.isEmpty(deal_id)){
                mView.fail("获取失败，请稍后再试");
            }else{
                /**
                 * 获取参数 deal_id：订单id，uid：用户id
                 */
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("deal_id", deal_id);
                HttpMethods.getInstance().getDealDetails(new ProgressSubscriber<BaseResult<BillDetailBean>>(loadListener, context), map);
            }
        }
    }
}
