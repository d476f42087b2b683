/*
 * Builds the data shown by IIndexView: fixed entry menus, a life-service list, banners, an
 * unread-message hint and a financial menu whose visibility the server decides. getIndexMenu and
 * getLifeServiceData work locally and call the view at once. initData and getbanner send signed
 * requests whose listeners update the view when the responses arrive. getMessage reads locally
 * stored messages through a greenDAO query and needs Config.USERINFO to be set.
 */
package com.norlalio.wkpay.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.dao.MessageDao;
import com.norlalio.wkpay.model.Banner;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.IndexMenuBean;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.ui.view.IIndexView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class IndexPresenter extends BasePresenter<IIndexView> {

    /**
     * Recreated on every menu-visibility response; only that listener writes it.
     */
    private List<IndexMenuBean> mdatas;


    /**
     * Four fixed entries, each with an icon, title and subtitle, passed straight to the view
     * without a request.
     */
    public void getIndexMenu() {
        List<IndexMenuBean> indexMenuBeanList = new ArrayList<>();
        indexMenuBeanList.add(new IndexMenuBean(R.mipmap.gathering_icon, "我要收款", "多种方式 灵活选择"));
        indexMenuBeanList.add(new IndexMenuBean(R.mipmap.wallet_icon, "我的钱包", "收入查询 快捷提现"));
        indexMenuBeanList.add(new IndexMenuBean(R.mipmap.myshop_icon, "我的店铺", "一键生成 收款无忧"));
        indexMenuBeanList.add(new IndexMenuBean(R.mipmap.gude_icon_pig, "赚钱指南", "轻松一点 财源滚滚"));
        mView.setIndexMenuRootData(indexMenuBeanList);
    }



    public void initData() {
        Map<String, Object> params = singMap();

        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Looks up this app's own package so its versionName can be sent with the
            // menu-visibility request.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("version", info.versionName);
        //金融服务是否隐藏
        HttpMethods.getInstance().menushow(new ProgressSubscriber<BaseResult>(menusubscriberOnNextListener, context), params);
    }

    /**
     * 金融服务是否隐藏
     */
    SubscriberOnNextListener<BaseResult> menusubscriberOnNextListener = new SubscriberOnNextListener<BaseResult>() {
        @Override
        public void onNext(BaseResult baseResult) {
            // A fresh list on every response, so repeated calls never stack duplicate entries.
            mdatas = new ArrayList<>();
            if (baseResult != null && baseResult.getFlag() == 1) {
                // isShow 0 hides the financial section. Any other value shows the four entries
                // below.
                if (baseResult.getIsShow() == 0) {
                    mView.setFinancialServicehide();
                } else {
                    // The two entries built with two arguments carry no web address. The two with
                    // a third argument carry one.
                    mdatas.add(new IndexMenuBean("办信用卡", R.mipmap.tocar_icon));
                    mdatas.add(new IndexMenuBean("我要贷款", R.mipmap.loan_icon));
                    mdatas.add(new IndexMenuBean("房贷计算", R.mipmap.mortgagecalculator,"https://jin.baidu.com/tool/calculator/house.html"));
                    mdatas.add(new IndexMenuBean("股市交易", R.mipmap.stocktrading_icon,"http://data.hexin.cn/market/hsgt/"));


                    mView.setmenuData(mdatas);
                }
            } else {
                // A null result or any flag other than 1 falls back to the same four entries, so
                // the section is shown rather than hidden.
                mdatas.add(new IndexMenuBean("办信用卡",R.mipmap.tocar_icon));
                mdatas.add(new IndexMenuBean("我要贷款",R.mipmap.loan_icon));
                mdatas.add(new IndexMenuBean("房贷计算",R.mipmap.mortgagecalculator,"https://jin.baidu.com/tool/calculator/house.html"));
                mdatas.add(new IndexMenuBean("股市交易",R.mipmap.stocktrading_icon,"http://data.hexin.cn/market/hsgt/"));
                mView.setmenuData(mdatas);
            }

        }

    };
    //生活服务
    public void getLifeServiceData() {
        // Eight fixed entries, each with a title, icon and web address. No request is made.
        List<IndexMenuBean> indexMenuBeanList = new ArrayList<>();
        indexMenuBeanList.add(new IndexMenuBean("今日油价", R.mipmap.today_oil_price_icon, "http://youjia.m.supfree.net"));
        indexMenuBeanList.add(new IndexMenuBean("快递查询", R.mipmap.expresscheck_icon, "https://m.kuaidi100.com"));
        indexMenuBeanList.add(new IndexMenuBean("天气查询", R.mipmap.sat_icon, "https://m.moji.com"));
        indexMenuBeanList.add(new IndexMenuBean("二十四节气", R.mipmap.solarterms_icon, "http://jieqi.m.supfree.net"));
        indexMenuBeanList.add(new IndexMenuBean("放假安排", R.mipmap.hday_task_icon, "http://holiday.m.supfree.net"));
        indexMenuBeanList.add(new IndexMenuBean("交通标志", R.mipmap.trafficsign_icon, "http://trasign.m.supfree.net"));
        indexMenuBeanList.add(new IndexMenuBean("景点大全", R.mipmap.scenicspot_icon, "http://jingdian.m.supfree.net"));
        indexMenuBeanList.add(new IndexMenuBean("历史上今天", R.mipmap.todayinhistory_icon, "http://today.m.supfree.net"));
        mView.setLifeService(indexMenuBeanList);
    }

    public void getbanner() {
        Map<String, Object> params = singMap();

        // The request is asynchronous, and the message hint below is set without waiting for the
        // banners.
        HttpMethods.getInstance().getbanner(new ProgressSubscriber<BaseResult<List<Banner>>>(subscriberOnNextListener, context), params);
        // getMessage reads Config.USERINFO's id, so it runs only for a logged-in user. Otherwise
        // the hint is turned off.
        if (Config.USERINFO != null) {
            getMessage();
        } else {
            mView.setMessgaeHit(false);
        }

    }

    SubscriberOnNextListener<BaseResult<List<Banner>>> subscriberOnNextListener = new SubscriberOnNextListener<BaseResult<List<Banner>>>() {

        @Override
        public void onNext(BaseResult<List<Banner>> baseResult) {
            // The banner list reaches the view only on flag 1. Other results leave the banners as
            // they were.
            if (baseResult != null && baseResult.getFlag() == 1) {
                mView.setBanner(baseResult.getData());
            }

        }

    };

    // 当前用户有未读消息（redTag 为 0）时显示提示
    public void getMessage() {
        boolean flog = false;
        MessagDbManger messagDbManger = new MessagDbManger();
        QueryBuilder<Message> queryBuilder = messagDbManger.getQueryBuilder();
        // Only the current user's messages are loaded. The loop stops at the first message with
        // redTag 0: tags [1, 0, 1] set the hint after two checks, and an empty list leaves it
        // false.
        queryBuilder.where(MessageDao.Properties.U_id.eq(Config.USERINFO.getId()));
        List<Message> messageList = queryBuilder.list();
        if (messageList != null && messageList.size() > 0) {
            for (Message message : messageList) {
                if (message.getRedTag() == 0) {
                    flog = true;
                    break;
                }
            }
        }
        mView.setMessgaeHit(flog);
    }

}
