/*
 * Requests the logged-in user's shop details through the create-or-view shop request and passes
 * the returned shop to the view for display.
 */
package com.norlalio.wkpay.ui.activity.myshop.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ShopInfo;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.myshop.view.IMyShopInfo;

import java.util.Map;

public class MyShopInfoPresenter extends BasePresenter<IMyShopInfo> {


    public void getShopInfo() {
        // With no user info set, no request is made and the view is never called.
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            // Passes the user's stored shop id, unlike CreateShopPresenter, which sends 0 to the
            // same request.
            map.put("shopId", Config.USERINFO.getShopId());
            HttpMethods.getInstance().doCreateOrViewShop(new ProgressSubscriber<BaseResult<ShopInfo>>(subscriberOnNextListener, context), map);
        }
    }

    SubscriberOnNextListener<BaseResult<ShopInfo>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ShopInfo>>() {

        @Override
        public void onNext(BaseResult<ShopInfo> t) {
            // Only a non-null result with flag 1 and non-null data reaches showView.
            if (t != null && t.getFlag() == 1&&t.getData()!=null) {
                mView.showView(t.getData());
            }
        }
    };
}
