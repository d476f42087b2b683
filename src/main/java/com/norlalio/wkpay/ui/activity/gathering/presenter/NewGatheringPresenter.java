/*
 * Edits an amount string one key at a time, and checks whether any collection channel exists for a
 * payment method. calculation, delEdtVal and clear each write the whole new text to the view
 * through setRes, so the view holds the only copy of the amount. getChannelList posts the method
 * code. A reply with flag 1 sends the view either to the channel list or to its no-channel state.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Channel;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.INewGatheringView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class NewGatheringPresenter extends BasePresenter<INewGatheringView> {

    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Only digits, '.' and "00" change the text; other codes do nothing. On empty input, "."
     * becomes "0." and "00" becomes "0". When the text is exactly "0", further zeros are dropped,
     * and a second '.' is ignored, so "3.5" with '.' stays "3.5".
     */
    public void calculation(String code, String input) {
        switch (code) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "0":
            case ".":
            case "00":

                if (TextUtils.isEmpty(input)) {
                    if (code.contains(".")) {
                        code = "0" + code;
                    } else if (code.contains("00")) {
                        code = "0";
                    }
                } else {
                    if (input.equals("0") && (code.equals("0") || code.equals("00"))) {
                        return;
                    } else if (input.contains(".") && code.equals(".")) {
                        return;
                    }
                    code = input + code;
                }
                mView.setRes(code);
                break;
        }
    }

    /**
     * Deleting from a one-character value leaves "", which is passed to the view as it is. Empty
     * input is left alone.
     */
    public void delEdtVal(String val) {
        if (!TextUtils.isEmpty(val)) {
            val = val.substring(0, val.length() - 1);
            mView.setRes(val);
        }

    }

    public void clear() {
        mView.setRes("");
    }

    /**
     * Config.USERINFO is read without a check, so a user must be stored before this is called. The
     * partner id is fixed at 7.
     */
    public void getChannelList(int payType) {
        Map<String, Object> stringObjectMap = singMap();
        stringObjectMap.put("userId", Config.USERINFO.getId());
        stringObjectMap.put("pmId", payType);
        stringObjectMap.put("partnerId", 7);//合作商id
        HttpMethods.getInstance().getMyReadyPay(new ProgressSubscriber(subscriberOnNextListener, context), stringObjectMap);

    }

    int mPayType = -1;
    SubscriberOnNextListener<BaseResult<List<Channel>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<Channel>>>() {
        @Override
        public void onNext(BaseResult<List<Channel>> listBaseResult) {
            // A reply with flag 1 and a null or empty list counts as no channel. Replies with
            // other flags cause no call to the view.
            if (listBaseResult != null && listBaseResult.getFlag() == 1) {
                if (listBaseResult.getData() == null || listBaseResult.getData().size() == 0) {
                    mView.noChanel();
                } else {
                    mView.goToChanelList();
                }

            }
        }
    };



}
