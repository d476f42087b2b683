/*
 * Drives the stored-card payment flow for an IMyUnionPay view: listing the user's cards,
 * requesting an SMS code, opening or renewing a card, and paying with the code. Order data from
 * the SMS reply or the card-action reply is kept in unionOrder and reused by the payment reply,
 * either for the success screen or for re-entering the code. The static flag isMessageOutOfTime is
 * lowered when a card action hands back an order and raised again by a timer after five minutes. A
 * failed payment consults it to choose between an expiry notice and reopening code entry.
 */
package com.norlalio.wkpay.ui.activity.unionpay.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.model.UnionOrder;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.StringProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IMyUnionPay;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.T;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUnionPayPresenter extends BasePresenter<IMyUnionPay> {

    /**
     * Static and volatile, so it is shared by every presenter instance and written from the Timer
     * thread. It starts true, so a failed payment before any card-action order shows the expiry
     * notice.
     */
    public static volatile boolean isMessageOutOfTime = true;

    /**
     * Loads the list only for flag 1 with a non-empty list; a null result, any other flag or an
     * empty list all call noCar.
     */
    SubscriberOnNextListener<BaseResult<List<CreditInfo>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<CreditInfo>>>() {
        @Override
        public void onNext(BaseResult<List<CreditInfo>> creditlist1Baseresult) {
            //加载列表
            if (creditlist1Baseresult != null && creditlist1Baseresult.getFlag() == 1 && creditlist1Baseresult.getData() != null && creditlist1Baseresult.getData().size() > 0) {
                mView.loadData(creditlist1Baseresult.getData(), creditlist1Baseresult.getShowNotice());
            } else {
                mView.noCar();
            }
        }
    };

    /***
     * 我的银行卡
     */
    public void getMyBindCar(int cpId) {
        // With no logged-in user nothing is sent and the view is not told.
        if (Config.USERINFO != null) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("cpId", cpId);
            HttpMethods.getInstance().getCreditlist(new ProgressSubscriber<>(subscriberOnNextListener, context), stringObjectMap);
        }
    }


    /**
     * The last order received, which stays null until one of two replies succeeds. It is set by
     * sendSmsUnion on flag 1 and by the card-action reply on flag 2, and it is read by
     * costsubNextLin.
     */
    UnionOrder unionOrder = null;
    /***
     * 获取验证码
     */
    SubscriberOnNextListener<BaseResult<UnionOrder>> sendSmsUnion = new SubscriberOnNextListener<BaseResult<UnionOrder>>() {
        @Override
        public void onNext(BaseResult<UnionOrder> listBaseResult) {

            // Flag 1 stores the order before showing code entry so a later payment reply can reach
            // it. Other results only toast their msg, and a null result is ignored. This path
            // leaves isMessageOutOfTime unchanged.
            if (listBaseResult != null && listBaseResult.getFlag() == 1) {
                unionOrder = listBaseResult.getData();
                mView.inputcode(listBaseResult.getData());
            } else if (listBaseResult != null) {
                T.showShort(context, listBaseResult.getMsg());
            }

        }
    };

    /**
     * Requests an SMS code for paying amount with card cardsid. amount is checked before cardsid,
     * and the first empty one toasts and aborts.
     */
    public void sencostMsg(String amount, String cardsid) {
        if (Config.USERINFO != null) {
            if (TextUtils.isEmpty(amount)) {
                T.showShort(context, "收款金额不能为空");
                return;
            }
            if (TextUtils.isEmpty(cardsid)) {
                T.showShort(context, "银行卡不能为空");
                return;
            }
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("payMoney", amount);
            stringObjectMap.put("cardSid", cardsid);
            HttpMethods.getInstance().unionPaySms(new ProgressSubscriber<>(sendSmsUnion, context), stringObjectMap);

        }
    }


    /***************************************************************点击消费**************************************/
    SubscriberOnNextListener<BaseResult> costsubNextLin = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            // The code-entry view is closed on every reply, including a null one, before the flag
            // is examined.
            mView.closeInputCode();
            if (baseResult != null) {
                switch (baseResult.getFlag()) {
                    case 1:
                        // Success passes the stored unionOrder, not anything from this reply.
                        mView.costPaySucess(unionOrder);
                        break;
                    case 0:
                        // A flag 0 without msg shows nothing. With a msg it toasts that msg, then
                        // shows either the expiry notice once the five-minute window has passed or
                        // code entry again for the same order. For example, a wrong code two
                        // minutes after the card action reopens entry, while the same error after
                        // six minutes shows the expiry notice.
                        if (baseResult.getMsg() != null) {
                            T.showShort(context, baseResult.getMsg());
                            if (isMessageOutOfTime) {
                                T.showShort(context, "验证码过期，请点击重新获取验证码");
                            } else {
                                L.e("re input unionCode.............................");
                                //还可以重新输入
                                mView.inputcode(unionOrder);
                            }
                        }
                        break;
                    default:
                        // Any flag other than 0 and 1 gets the generic failure toast.
                        T.showShort(context, "请求失败稍后在试");
                        break;
                }
            }
        }
    };

    /**
     * Checks run in the order amount, card, code, channel, order; the first empty one shows a
     * toast and stops.
     */
    public void costunionpay(String amount, String cardsid, String yanzhengCode, String orderCode, String cpId) {
        if (Config.USERINFO != null) {
            if (TextUtils.isEmpty(amount)) {
                T.showShort(context, "收款金额不能为空");
                return;
            }
            if (TextUtils.isEmpty(cardsid)) {
                T.showShort(context, "银行卡不能为空");
                return;
            }
            if (TextUtils.isEmpty(yanzhengCode)) {
                T.showShort(context, "验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(cpId)) {
                T.showShort(context, "请返回选择支付渠道");
                return;
            }
            if (TextUtils.isEmpty(orderCode)) {
                T.showShort(context, "订单号不能为空");
                return;
            }
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("u_id", Config.USERINFO.getId());
            stringObjectMap.put("payMoney", amount);
            stringObjectMap.put("cardSid", cardsid);
            stringObjectMap.put("randomNo", yanzhengCode);
            stringObjectMap.put("orderCode", orderCode);
            stringObjectMap.put("cpId", cpId);
            // Sends the code as randomNo together with the order code and channel, and the reply
            // goes to costsubNextLin.
            HttpMethods.getInstance().unionPayConsume(new ProgressSubscriber<>(costsubNextLin, context), stringObjectMap);
        }

    }

    //信用卡续费、信用卡开通------------------------------
    public void unionCardAction(CreditInfo creditInfo, int cpId, String amount) {
        // Opens or renews the card described by creditInfo, and a null creditInfo sends nothing.
        // Config.USERINFO is read without a null check, so a user must be logged in. Card fields
        // come from creditInfo and the ID number from the user, and no CVN2 or expiry is sent.
        // Each call builds a new listener bound to this creditInfo, so a flag 3 reply can hand the
        // same card back.
        if (creditInfo != null) {
            Map<String, Object> stringObjectMap = singMap();
            stringObjectMap.put("userId", Config.USERINFO.getId());
            stringObjectMap.put("cpId", cpId);
            stringObjectMap.put("cardSid", creditInfo.getSid());
            stringObjectMap.put("payMoney", amount);
            stringObjectMap.put("partnerId", 7);
            stringObjectMap.put("idCard", Config.USERINFO.getU_card());
            stringObjectMap.put("bankCardNo", creditInfo.getCreCardNo());
            stringObjectMap.put("bankCardId", creditInfo.getCreBankId());
            stringObjectMap.put("bankName", creditInfo.getCreBankName());
            stringObjectMap.put("resPhone", creditInfo.getCreBankPhone());
            HttpMethods.getStringInstance().unionCardActionString(new StringProgressSubscriber<>(new MyStringSubscriberOnNextListener(creditInfo), context), stringObjectMap);
        }
    }

    /**
     * Reply handler for unionCardAction that keeps the card it was created for.
     */
    class MyStringSubscriberOnNextListener implements SubscriberOnNextListener<String> {
        CreditInfo creditInfo;

        public MyStringSubscriberOnNextListener(CreditInfo creditInfo) {
            this.creditInfo = creditInfo;
        }

        @Override
        public void onNext(String json) {
            L.e("BaseResult:", json);
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Flags: 0 is an error, 1 a web view with the data string, 2 an order for code
                    // entry, 3 a card not yet opened, and 4 another web page. A missing flag
                    // counts as 0, and other values are ignored.
                    int flag = jsonObject.optInt("flag", 0);
                    switch (flag) {
                        //异常
                        case 0:
                            // The error is shown only when msg is present.
                            String webviewsteing = jsonObject.optString("msg", null);
                            if (webviewsteing != null) {
                                String msg = jsonObject.optString("msg", "");
                                mView.onError(msg + "");
                            }
                            break;
                        case 1:
                            String msg = jsonObject.optString("data", null);
                            if (msg != null) {
                                mView.showWebView(jsonObject.optString("data", ""));
                            }
                            break;
                        case 2:
                            // data must be a JSON object here; if it is absent or of another type,
                            // nothing happens.
                            JSONObject data = jsonObject.optJSONObject("data");
                            L.e("unionOrder Str:", String.valueOf(data));
                            if (data != null) {
                                Gson gson = new Gson();
                                // Gson maps the object into UnionOrder and replaces the shared
                                // unionOrder, so a later payment reply uses this order.
                                unionOrder = gson.fromJson(data.toString(), UnionOrder.class);
                                L.e("unionOrder", unionOrder.toString());
                                if (unionOrder != null) {
                                    mView.inputcode(unionOrder);

                                    //请输入验证码
                                    isMessageOutOfTime = false;
                                    // Opens a 300000 ms, or five-minute, window in which a failed
                                    // payment reopens code entry. The task raises the flag again
                                    // and cancels its own Timer so that the timer's thread ends,
                                    // and each flag 2 reply starts a fresh timer.
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            timer.cancel();
                                            isMessageOutOfTime = true;
                                        }
                                    }, 300000L);

                                }
                            }

                            break;
                        // Returns the card this listener was built with so the view can start a
                        // fresh opening for it.
                        case 3:
                            //未开通续费
                            mView.reUnionOpen(creditInfo);
                            break;
                        case 4:
                            // Flag 4 opens its page through goToWebView rather than showWebView,
                            // and only when data is present.
                            String webslibbs = jsonObject.optString("data", null);
                            if (webslibbs != null) {
                                mView.goToWebView(jsonObject.optString("data", null));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and shown as a failed request.
                    e.printStackTrace();
                    mView.onError("请求失败稍后在试");
                }
            }
        }
    }
}
