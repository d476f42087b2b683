/*
 * Requests a pay code for an amount, and asks the server whether an order has been paid; the
 * replies go to the view. getPayCode sends the user id, the method and the amount, and a reply
 * with flag 1 goes to setData. checkOrderState sends the deal id, and a reply with flag 1 reports
 * that deal as paid. Replies with any other flag are ignored.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGathering_CodeView;

import java.util.Map;

@Deprecated
public class Gathering_CodePersenter extends BasePresenter<IGathering_CodeView> {

    /**
     * An empty or null deal id sends nothing. Otherwise Config.USERINFO must be set, since it is
     * read without a check.
     */
    public void checkOrderState(String dealID) {
        if (!TextUtils.isEmpty(dealID)) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("dealID", dealID);
            HttpMethods.getInstance().checkOrderState(new ProgressSubscriber(context, orderState), stringObjectMap);
        }
    }

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> orderState = new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> erCodeBeanBaseResult) {
            if (erCodeBeanBaseResult != null && erCodeBeanBaseResult.getFlag() == 1) {
                mView.paySuccess(erCodeBeanBaseResult.getData().getDealID());
            }
        }
    };

    /**
     * Does nothing when no user is stored in Config.USERINFO, so the view gets no reply at all.
     */
    public void getPayCode(String money, int payType) {
        if (Config.USERINFO != null) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("p_type", payType);
            stringObjectMap.put("priceTotal", money);
            HttpMethods.getInstance().codeScanPay(new ProgressSubscriber(subscriberOnNextListener, context), stringObjectMap);
        }
    }

    SubscriberOnNextListener<BaseResult<ER_CodeBean>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<ER_CodeBean>>() {
        @Override
        public void onNext(BaseResult<ER_CodeBean> csr_code_urlBaseResult) {
            if (csr_code_urlBaseResult != null && csr_code_urlBaseResult.getFlag() == 1) {
                mView.setData(csr_code_urlBaseResult.getData());
            }
        }
    };

}
