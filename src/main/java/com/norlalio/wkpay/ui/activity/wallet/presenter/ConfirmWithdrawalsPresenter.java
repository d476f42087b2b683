/*
 * Collects a withdrawal amount, payment password and bank card id, and submits them as one
 * withdrawal request for the logged-in user. showConfirmPass only asks the view to open the
 * password input. CommitPayPass checks the inputs and sends the request. The shared listener turns
 * the reply into either a success carrying the returned id or an error carrying the server
 * message, and a reply counts as successful only when its flag equals 1.
 */
package com.norlalio.wkpay.ui.activity.wallet.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IConfirmWithdrawalsView;
import com.norlalio.wkpay.utill.T;

import java.util.Map;

/**
 * @Description 提现认证
 */
@Deprecated
public class ConfirmWithdrawalsPresenter extends BasePresenter<IConfirmWithdrawalsView> {

    public void showConfirmPass() {
        mView.showInputPayPassView();
    }

    SubscriberOnNextListener<BaseResult> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            if (result == null || result.getFlag() != 1) {
                // A null result reaches the view as a null message, so the view has to cope with a
                // missing error text.
                mView.payPassError(result == null ? null : result.getMsg());
            } else {
                mView.payPassSucess(result.getId());
            }
        }
    };

    public void CommitPayPass(final String money, String payPass, final String bankId) {
        // With no stored user the method returns silently, without a toast. After that, an empty
        // amount, password or card id each shows a short toast and stops before anything is sent.
        if (Config.USERINFO == null) return;
        Map<String, Object> map = singMap();
        if (TextUtils.isEmpty(money)) {
            T.showShort(context, "提现金额不合法");
            return;
        }
        if (TextUtils.isEmpty(payPass)) {
            T.showShort(context, "支付密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankId)) {
            T.showShort(context, "请选择正确的提现银行卡");
            return;
        }
        map.put("u_id", Config.USERINFO.getId());
        // The password goes into "u_pay" exactly as passed in, and the map is sent without a
        // "sign" entry.
        map.put("u_pay", payPass);
        map.put("c_money", money);
        map.put("b_id", bankId);
        HttpMethods.getInstance().confirmwithdrawal(new ProgressSubscriber<BaseResult>(subscriberOnNextListener, context), map);
    }

}
