/*
 * Creates a payment order for a chosen RateFun entry and hands the server's WxBean reply to the
 * view's pay method. The request is skipped while there is no logged-in user or no entry. A reply
 * whose flag is not 1 produces no callback.
 */
package com.norlalio.wkpay.ui.activity.popularize.presenter;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.RateFun;
import com.norlalio.wkpay.model.WxBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPayView;

import java.util.Map;

public class PayPresenter extends BasePresenter<IPayView> {
    SubscriberOnNextListener<BaseResult<WxBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<WxBean>>() {
        @Override
        public void onNext(BaseResult<WxBean> wxBeanBaseResult) {
            if (wxBeanBaseResult != null && wxBeanBaseResult.getFlag() == 1) {
                mView.pay(wxBeanBaseResult.getData());
            }
        }
    };

    public void orderGenerated(RateFun rateFun, int payType) {
        if (Config.USERINFO != null && rateFun != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("lowId", rateFun.getLowId());
            map.put("id", rateFun.getId());
            map.put("p_type", payType);
            // The server's priceTotal field is filled from the entry's x_price, while the other
            // price and count fields keep their own names. p_type carries the caller's payType.
            map.put("priceTotal", rateFun.getX_price());
            map.put("z_price", rateFun.getZ_price());
            map.put("p_price", rateFun.getP_price());
            map.put("p_number", rateFun.getP_number());
            map.put("x_number", rateFun.getX_number());
            HttpMethods.getInstance().appPay(new ProgressSubscriber(subscriberOnNextListener, context), map);
        }
    }
}
