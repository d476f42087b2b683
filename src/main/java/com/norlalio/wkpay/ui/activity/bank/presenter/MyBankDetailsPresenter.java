/*
 * Handles three card actions for a details screen: unbinding a card, checking the payment
 * password, and making a card the default. Each public method builds a map from singMap() with the
 * user id plus one field and sends it through HttpMethods with a ProgressSubscriber bound to the
 * matching listener field. The listeners report back through mView when the flag is 1, and both
 * unbinding and setting the default end in the same mView.success() callback.
 */
package com.norlalio.wkpay.ui.activity.bank.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bank.view.IMyBankDetailsView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.ToastUtil;

import java.util.Map;

@Deprecated
public class MyBankDetailsPresenter extends BasePresenter<IMyBankDetailsView> {

    SubscriberOnNextListener<BaseResult<String>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<String>>() {
        @Override
        public void onNext(BaseResult<String> baseResult) {
            // A flag of 1 is the only success; a null result or any other flag passes the failure
            // message to T.showShort and leaves the view untouched.
            if (baseResult != null && baseResult.getFlag() == 1) {
                T.showShort(context, "解除绑定成功");
                mView.success();
            } else {
                T.showShort(context, "解除绑定失败请稍后再试");
            }
        }
    };

    public void unBingMyBank(Object id) {
        if (Config.USERINFO != null) {
            Map<String, Object> map = singMap();
            map.put("u_id", Config.USERINFO.getId());
            map.put("id", id);
            HttpMethods.getInstance().unBindBank(new ProgressSubscriber<BaseResult<String>>(subscriberOnNextListener, context), map);
        }
    }

    SubscriberOnNextListener<BaseResult> checkSub = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.checkPayPassSuccess();
            } else {
                T.showShort(context, "支付密码错误");
            }
        }
    };

    /**
     * A null or empty password is rejected before any request is built, and a logged-in user is
     * also required, otherwise nothing is sent.
     */
    public void checkPayPass(String pwd) {

        if (TextUtils.isEmpty(pwd)) {
            T.showShort(context, "支付密码不能为空");
        } else {
            if (Config.USERINFO != null) {
                Map<String, Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                // The password is sent as given under the u_pay key.
                map.put("u_pay", pwd);
                HttpMethods.getInstance().verificationPayPass(new ProgressSubscriber<BaseResult>(checkSub, context), map);
            }
        }

    }

    SubscriberOnNextListener<BaseResult> setdefsubscriberOnNextListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            // The server's own message is shown for both flag 1 and flag 0; for a null result or
            // any other flag this listener gives no feedback.
            if (baseResult != null && baseResult.getFlag() == 1) {
                new ToastUtil(context, R.layout.toast_center, baseResult.getMsg()).show();
                mView.success();
            } else if (baseResult != null && baseResult.getFlag() == 0) {
                new ToastUtil(context, R.layout.toast_center, baseResult.getMsg()).show();
            }
        }
    };

    /**
     * Sends the chosen MyBankInfo's id as b_id; a flag-1 reply runs the same view success callback
     * used after an unbind.
     */
    public void setDefaBindBank(MyBankInfo info) {
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("b_id", info.getId());
        HttpMethods.getInstance().setDefaultBank(new ProgressSubscriber<BaseResult>(setdefsubscriberOnNextListener, context), map);
    }

}
