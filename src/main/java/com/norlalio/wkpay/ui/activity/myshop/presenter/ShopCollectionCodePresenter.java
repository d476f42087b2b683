/*
 * Requests the desk payment code for the logged-in user's merchant and passes the returned code
 * data to the view.
 */
package com.norlalio.wkpay.ui.activity.myshop.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.CodePay;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.myshop.view.IShopCollectionCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ShopCollectionCodePresenter extends BasePresenter<IShopCollectionCode> {

        public void getShopInfo() {
            // No request is made when user info is missing.
            if (Config.USERINFO != null) {
                try {
                    Map<String, Object> map = singMap();
                    map.put("u_id", Config.USERINFO.getId());
                    // The merchant value is URL-encoded as UTF-8 before it goes into the request
                    // map.
                    map.put("merchant", URLEncoder.encode(Config.USERINFO.getU_merchant(), "utf-8"));
                    HttpMethods.getInstance().getDeskCode(new ProgressSubscriber<BaseResult<CodePay>>(subscriberOnNextListener, context), map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        SubscriberOnNextListener<BaseResult<CodePay>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<CodePay>>() {

            @Override
            public void onNext(BaseResult<CodePay> t) {
                // The view is called only when the flag is 1 and data is present.
                if (t != null && t.getFlag() == 1&&t.getData()!=null) {
                    mView.showPayCodeInfo(t.getData());
                }
            }
        };
    }
