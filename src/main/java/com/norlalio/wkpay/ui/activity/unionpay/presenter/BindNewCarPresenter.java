/*
 * Sends credit-card binding requests and fetches the bank list for an IBindNewCar view. bindCar
 * and bindCarUpdate run the same field checks and build the same parameter map, differing only in
 * the user-id key and the endpoint. Both post through the string HTTP instance and share
 * subscriberOnNextListener, which parses the raw JSON reply and routes it by its flag to an error,
 * a web view or a return. getBankList uses the typed instance and forwards a successful list to
 * showBank; mView and context are inherited from BasePresenter.
 */
package com.norlalio.wkpay.ui.activity.unionpay.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.NewBank;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.StringProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCar;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindNewCarPresenter extends BasePresenter<IBindNewCar> {
    /**
     * Handles the replies to both bindCar and bindCarUpdate, so a flag means the same thing for
     * either request.
     */
    SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
        @Override
        public void onNext(String json) {
            L.e("BaseResult:", json);
            // A null reply skips parsing and reaches no view method.
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing flag falls back to 0 and takes the error branch; flags other than
                    // 0, 1 and 2 are ignored.
                    int flag = jsonObject.optInt("flag", 0);
                    switch (flag) {
                        //异常
                        case 0:
                            // The empty fallback means onError gets "" rather than null when msg
                            // is absent.
                            String msg = jsonObject.optString("msg", "");
                            mView.onError(msg + "");
                            break;
                        case 1:
                            String webviewsteing = jsonObject.optString("data", null);
                            // Flag 1 without data shows nothing.
                            if (webviewsteing != null) {
                                mView.showWebView(webviewsteing);
                            }
                            break;
                        case 2:
                            // Flag 2 leaves the screen through the view without showing any
                            // message.
                            mView.goBack();
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and shown as a failed request.
                    e.printStackTrace();
                    mView.onError("请求失败稍后在试");
                }
            }
        }
    };

    /**
     * Opens a card binding and returns silently when no user is logged in. Fields are checked in
     * the order ID number, card number, bank name, phone, channel, CVN2, expiry; the first empty
     * one toasts and aborts before any request. cardSid, bankId and payMoney are sent unchecked,
     * so payMoney goes out even when empty.
     */
    public void bindCar( String cpId, int cardSid,String payMoney,
                        String idcar, String banknum, int bankId, String payankname
            , String bankphone, String cvn2, String validate
                            ) {
        if (Config.USERINFO != null) {
            // The map is created and the user id added before validation; on an early return it is
            // simply dropped.
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            if (TextUtils.isEmpty(idcar)) {
                T.showShort(context, "身份证号不能为空");
                return;
            }
            if (TextUtils.isEmpty(banknum)) {
                T.showShort(context, "银行卡号不能为空");
                return;
            }
            if (TextUtils.isEmpty(payankname)) {
                T.showShort(context, "开户行不为能空");
                return;
            }
            if (TextUtils.isEmpty(bankphone)) {
                T.showShort(context, "银行手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(cpId)) {
                T.showShort(context, "请返回选择支付渠道");
                return;
            }

            if (TextUtils.isEmpty(cvn2)) {
                T.showShort(context, "信用卡背面3位数字不能为空");
                return;
            }
            if (TextUtils.isEmpty(validate)) {
                T.showShort(context, "有效日期不能为空");
                return;
            }
            stringObjectMap.put("cpId", cpId);
            stringObjectMap.put("cardSid", cardSid);
            stringObjectMap.put("payMoney", payMoney);
            stringObjectMap.put("partnerId", 7);
            stringObjectMap.put("idCard", idcar);
            stringObjectMap.put("bankCardNo", banknum);
            stringObjectMap.put("bankCardId", bankId);
            stringObjectMap.put("bankName", payankname);
            stringObjectMap.put("resPhone", bankphone);//银行手机号
            stringObjectMap.put("creCvn2", cvn2);//三位数字
            stringObjectMap.put("creOverDate", validate);
            // The string instance passes the raw JSON to subscriberOnNextListener, which matches
            // its String type, wrapped in a StringProgressSubscriber with the presenter's context.
            HttpMethods.getStringInstance().unionOpenString(new StringProgressSubscriber<>(subscriberOnNextListener, context), stringObjectMap);

        }
    }

    /**
     * Same checks, order and map as bindCar, except that the user id is sent under userId and the
     * request goes to the update endpoint.
     */
    public void bindCarUpdate( String cpId, int cardSid,String payMoney,
                         String idcar, String banknum, int bankId, String payankname
            , String bankphone, String cvn2, String validate
    ) {
        if (Config.USERINFO != null) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("userId", Config.USERINFO.getId());
            if (TextUtils.isEmpty(idcar)) {
                T.showShort(context, "身份证号不能为空");
                return;
            }
            if (TextUtils.isEmpty(banknum)) {
                T.showShort(context, "银行卡号不能为空");
                return;
            }
            if (TextUtils.isEmpty(payankname)) {
                T.showShort(context, "开户行不为能空");
                return;
            }
            if (TextUtils.isEmpty(bankphone)) {
                T.showShort(context, "银行手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(cpId)) {
                T.showShort(context, "请返回选择支付渠道");
                return;
            }

            if (TextUtils.isEmpty(cvn2)) {
                T.showShort(context, "信用卡背面3位数字不能为空");
                return;
            }
            if (TextUtils.isEmpty(validate)) {
                T.showShort(context, "有效日期不能为空");
                return;
            }
            stringObjectMap.put("cpId", cpId);
            stringObjectMap.put("cardSid", cardSid);
            stringObjectMap.put("payMoney", payMoney);
            stringObjectMap.put("partnerId", 7);
            stringObjectMap.put("idCard", idcar);
            stringObjectMap.put("bankCardNo", banknum);
            stringObjectMap.put("bankCardId", bankId);
            stringObjectMap.put("bankName", payankname);
            stringObjectMap.put("resPhone", bankphone);//银行手机号
            stringObjectMap.put("creCvn2", cvn2);//三位数字
            stringObjectMap.put("creOverDate", validate);
            HttpMethods.getStringInstance().unionUpdateOpenString(new StringProgressSubscriber<>(subscriberOnNextListener, context), stringObjectMap);

        }
    }

    //银行列表
    List<String> mdatas = new ArrayList<>();
    List<NewBank> mbank = new ArrayList<>();
    /**
     * Only flag 1 forwards the list; other flags and a null result leave the view unchanged. The
     * list goes straight to showBank and is not stored in mbank.
     */
    SubscriberOnNextListener<BaseResult<List<NewBank>>> bankListListenner = new SubscriberOnNextListener<BaseResult<List<NewBank>>>() {
        @Override
        public void onNext(BaseResult<List<NewBank>> listBaseResult) {
            if (listBaseResult != null) {
                switch (listBaseResult.getFlag()) {
                    case 1:
                        mView.showBank(listBaseResult.getData());
                        break;
                }
            }
        }
    };

    public void getBankList() {
        // Sends only the base map from singMap; the typed instance delivers the reply as
        // BaseResult of NewBank list to bankListListenner.
        Map<String, Object> stringObjectMap = singMap();
        HttpMethods.getInstance().newgetBank(new ProgressSubscriber<>(bankListListenner, context), stringObjectMap);
    }

    @Deprecated
    private int getBankId(String bankname) {
        int id = 0;
        if (mbank.size() > 0) {
            for (NewBank bank : mbank) {
                if (bankname.equals(bank.getBankName())) {
                    id = bank.getSid();
                    break;
                }
            }
        }
        return id;
    }
}
