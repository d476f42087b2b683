/*
 * Loads the collection channels for a chosen payment method, and checks an amount before handing a
 * payment to the view. checkpayType maps the method code to a title, stores the code in mPayType
 * and requests the channel list; a reply with flag 1 goes to setData. goToPay stores money,
 * payType and cpId in fields before the limit check, because checkMaxMoneyListener reads them back
 * when the reply arrives.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.Channel;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IChannelListView;
import com.norlalio.wkpay.widget.ToastUtil;

import java.util.List;
import java.util.Map;

public class ChannelListPersenter extends BasePresenter<IChannelListView> {

    /**
     * Method code sent as pmId. It stays -1 until checkpayType receives a value from 0 to 4.
     */
    int mPayType = -1;

    /**
     * A code outside 0–4 leaves mPayType as it was and sets an empty title, but the channel list
     * is still requested with that code.
     */
    public void checkpayType(int payType) {
        String title = "";
        switch (payType) {
            case 0:
                mPayType = 0;
                title = "未知";
                break;
            case 1:
                mPayType = 1;
                title = "支付宝扫码";
                break;
            case 2:
                mPayType = 2;
                title = "微信扫码";
                break;
            case 3:
                mPayType = 3;
                title = "银联快捷";
                break;
            case 4:
                mPayType = 4;
                title = "QQ钱包";
                break;
        }
        mView.setPayTypeStr(title);
        getChannelList();
    }

    /**
     * Config.USERINFO is read without a check, so a user must be stored before this is called. The
     * partner id is fixed at 7.
     */
    public void getChannelList() {
        Map<String, Object> stringObjectMap = singMap();
        stringObjectMap.put("userId", Config.USERINFO.getId());
        stringObjectMap.put("pmId", mPayType);
        stringObjectMap.put("partnerId", 7);//合作商id
        HttpMethods.getInstance().getMyReadyPay(new ProgressSubscriber(subscriberOnNextListener, context), stringObjectMap);

    }

    /**
     * Only a reply with flag 1 reaches the view. Other replies are dropped without any message.
     */
    SubscriberOnNextListener<BaseResult<List<Channel>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<Channel>>>() {
        @Override
        public void onNext(BaseResult<List<Channel>> listBaseResult) {
            if (listBaseResult != null && listBaseResult.getFlag() == 1) {
                mView.setData(listBaseResult.getData());
            }
        }
    };
    /**
     * These fields are shared by goToPay and checkMaxMoneyListener. A later goToPay call replaces
     * them even while an earlier check is still pending.
     */
    String money;//支付金额
    int payType;
    int cpId;

    private void checkMaxMoney() {
        Map<String, Object> map = singMap();
        map.put("u_id", Config.USERINFO.getId());
        map.put("payMoney", money);// 收款金额
        map.put("tradingType", payType);//交易渠道
        map.put("cpId", cpId);//渠道编号
        HttpMethods.getInstance().checkMoney(new ProgressSubscriber<BaseResult>(checkMaxMoneyListener, context), map);
    }

    public void goToPay(String money, int payType, int cpId) {
        this.money = money;
        this.payType = payType;
        this.cpId = cpId;
        checkMaxMoney();
    }


    /**
     * Flag 1 passes the stored amount, type and channel to the view. Flag 0 shows the server's
     * message. A null reply or any other flag shows a fixed limit message.
     */
    SubscriberOnNextListener<BaseResult> checkMaxMoneyListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.goToPay(money, payType, cpId);
            } else if (baseResult != null && baseResult.getFlag() == 0) {
                new ToastUtil(context, R.layout.toast_center, baseResult.getMsg()).show();
            } else {
                new ToastUtil(context, R.layout.toast_center, "不满足最大收款金额").show();
            }
        }
    };
}
