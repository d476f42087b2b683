/*
 * Shows the logged-in user's bound bank cards and lets the view set a default card or unbind one.
 * initData fetches the list into IMyBankView; setDefaBindCar and unBingMyBank each call initData
 * again after a flag-1 reply, so the list is refreshed from the server instead of being changed
 * locally. Every request starts from singMap() with the user id added and goes through HttpMethods
 * in a ProgressSubscriber tied to its listener field.
 */
package com.norlalio.wkpay.ui.activity.bank.presenter;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bank.view.IMyBankView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.ToastUtil;

import java.util.List;
import java.util.Map;

public class MyBankPresenter extends BasePresenter<IMyBankView> {
    SubscriberOnNextListener<BaseResult<List<MyBankInfo>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<MyBankInfo>>>() {
        @Override
        public void onNext(BaseResult<List<MyBankInfo>> myBankInfoBaseResult) {
            // The list reaches setdata only when the flag is 1 and it holds at least one item; a
            // null result, another flag, or a null or empty list all call noBankCar.
            if (myBankInfoBaseResult != null && myBankInfoBaseResult.getFlag() == 1 && myBankInfoBaseResult.getData() != null && myBankInfoBaseResult.getData().size() > 0) {
                mView.setdata(myBankInfoBaseResult.getData());
            } else {
                mView.noBankCar();
            }
        }
    };


    public void initData() {
        // With no logged-in user no request is made and the view gets no callback.
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            HttpMethods.getInstance().getMyBindBankList(new ProgressSubscriber<BaseResult<List<MyBankInfo>>>(subscriberOnNextListener, context), map);
        }
    }

    SubscriberOnNextListener<BaseResult> setdefsubscriberOnNextListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            // Flags 1 and 0 both show the server message, but only 1 reloads the list; null or
            // other flags give no feedback.
            if (baseResult != null && baseResult.getFlag() == 1) {
                new ToastUtil(context, R.layout.toast_center, baseResult.getMsg()).show();
                initData();
            } else if (baseResult != null && baseResult.getFlag() == 0) {
                new ToastUtil(context, R.layout.toast_center, baseResult.getMsg()).show();
            }
        }
    };

    public void setDefaBindCar(MyBankInfo info) {
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("b_id", info.getId());
        HttpMethods.getInstance().setDefaultBank(new ProgressSubscriber<BaseResult>(setdefsubscriberOnNextListener, context), map);
    }

    SubscriberOnNextListener<BaseResult<String>> subscriberOnNextListener1 = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                T.showShort(context, "解除绑定成功");
                initData();
            } else {
                T.showShort(context, "解除绑定失败请稍后再试");
            }
        }
    };

    /**
     * The id is accepted as Object and put into the map unchanged under id, so its type is left to
     * the caller.
     */
    public void unBingMyBank(Object id) {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("id", id);
            HttpMethods.getInstance().unBindBank(new ProgressSubscriber<BaseResult<String>>(subscriberOnNextListener1, context), map);
        }
    }

}
