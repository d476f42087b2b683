/*
 * Drives the withdrawal application screen through four independent requests: the user's bound
 * bank cards, the handling-charge rate, the withdrawal confirmation and the time window in which
 * withdrawals are allowed. Each request has its own listener, and for the BaseResult replies data
 * reaches the view only when the flag equals 1. showConfirmPass opens the password input that
 * CommitPayPass later needs. The card list, rate and confirmation requests need a stored user, but
 * getCashTime does not.
 */
package com.norlalio.wkpay.ui.activity.wallet.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.CashInfo;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.model.Rate;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IWithdrawalsApplyView;
import com.norlalio.wkpay.utill.MyBase64;
import com.norlalio.wkpay.utill.T;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 提现申请
 */
public class WithDrawalseApplyPresenter extends BasePresenter<IWithdrawalsApplyView> {
    SubscriberOnNextListener<BaseResult<List<MyBankInfo>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<MyBankInfo>>>() {
        @Override
        public void onNext(BaseResult<List<MyBankInfo>> result) {
            if (result != null && result.getFlag() == 1) {
                if (result.getData() != null && result.getData().size() >= 0) {
                    // An empty card list is still passed to the view, so the view decides how to
                    // show that no cards are bound.
                    mView.setCarInfo(result.getData());
                }
            }
        }
    };

    public void getNewCarInfo() {
        if (Config.USERINFO == null) return;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().getMyBindBankList(new ProgressSubscriber<BaseResult<List<MyBankInfo>>>(subscriberOnNextListener, context), map);
    }

    SubscriberOnNextListener<BaseResult<Rate>> handlingchargeListener = new SubscriberOnNextListener<BaseResult<Rate>>() {
        @Override
        public void onNext(BaseResult<Rate> result) {
            // A null or failed reply is dropped silently, and the view receives neither a rate nor
            // an error.
            if (result == null || result.getFlag() != 1) return;
            mView.handlingcharge(result.getData());
        }
    };

    public void gethandlingcharge() {
        if (Config.USERINFO == null) return;
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        HttpMethods.getInstance().gethandlingcharge(new ProgressSubscriber<BaseResult<Rate>>(handlingchargeListener, context), map);
    }

    public void showConfirmPass() {
        mView.showInputPayPassView();
    }

    SubscriberOnNextListener<BaseResult> confrimsubscriberOnNextListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult result) {
            // Success hands the returned id to the view. Any other flag, or a null result, reports
            // the server message, or null when there is no result.
            if (result == null || result.getFlag() != 1) {
                mView.payPassError(result == null ? null : result.getMsg());
            } else {
                mView.payPassSucess(result.getId());
            }
        }
    };

    public void CommitPayPass(final String money, String payPass, final String bankId) {
        if (Config.USERINFO == null) return;
        // The signed fields go into a LinkedHashMap so that they keep their insertion order (u_id,
        // u_pay, c_money, b_id) when the map is passed to getSing.
        Map<String, Object> map = new LinkedHashMap<>();
        // As in the checks that follow, an empty input shows a toast and returns before any map
        // entry is written.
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
        // The password bytes, taken in the platform default charset, are encoded with MyBase64
        // rather than sent as typed.
        map.put("u_pay", MyBase64.encode(payPass.getBytes()));
        map.put("c_money", money);
        map.put("b_id", bankId);
        // If getSing throws either exception, the trace is printed and the request still goes out
        // without a "sign" entry.
        try {
            map.put("sign", getSing(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The signed fields are copied on top of the map from singMap, so on any shared key the
        // values that were signed win.
        Map<String, Object> map2 = singMap();
        map2.putAll(map);
        HttpMethods.getInstance().confirmwithdrawal(new ProgressSubscriber<BaseResult>(confrimsubscriberOnNextListener, context), map2);
    }

    SubscriberOnNextListener<List<CashInfo>> cashTime = new SubscriberOnNextListener<List<CashInfo>>() {
        @Override
        public void onNext(List<CashInfo> result) {
            // Only the first entry is read. A null or empty list, or a null first entry, leaves
            // the button state unchanged.
            if (result != null && !result.isEmpty() && result.get(0) != null) {
                CashInfo cashs = result.get(0);
                mView.setBtnEnble(cashs.getIsCanCash(), cashs.getCash_s_time(), cashs.getCash_e_time());
            }
        }
    };

    public void getCashTime() {
        // No user id is added here, so this request is sent even when no user is stored.
        HttpMethods.getInstance().getCashTime(new ProgressSubscriber<List<CashInfo>>(cashTime, context), singMap());
    }
}
