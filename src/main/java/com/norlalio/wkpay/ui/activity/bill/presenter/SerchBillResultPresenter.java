/*
 * Searches the user's bills by order number and pages through the matches. loadData checks the
 * number, resets to page 1 and sends the number with the user id. nextPage sends the same query
 * for the next page while curpage is below maxpage. First-page results go to setData or nodata,
 * and later pages go to nextPage. null is passed to nextPage when a later page fails or is empty.
 */
package com.norlalio.wkpay.ui.activity.bill.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BaseResult;
import com.norlalio.wkpay.model.BillDetailBean;
import com.norlalio.wkpay.model.Data;
import com.norlalio.wkpay.net.HttpMethods;
import com.norlalio.wkpay.net.subscribers.ProgressSubscriber;
import com.norlalio.wkpay.net.subscribers.SubscriberOnNextListener;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.bill.view.ISerchBillResultView;
import com.norlalio.wkpay.utill.T;

import java.util.List;
import java.util.Map;

/**
 * 通过订单号查询收款
 */

public class SerchBillResultPresenter extends BasePresenter<ISerchBillResultView> {
    SubscriberOnNextListener<BaseResult<Data<List<BillDetailBean>>>> loadSubNextListener = new SubscriberOnNextListener<BaseResult<Data<List<BillDetailBean>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<BillDetailBean>>> response) {
            // A reply counts as a hit only with flag 1 and a non-empty page; anything else,
            // including no match, shows nodata.
            if (response != null && response.getFlag() == 1 && response.getData() != null && response.getData().getPageData() != null && response.getData().getPageData().size() > 0) {
                mView.setData(response.getData().getPageData());
                // maxpage comes from each successful page and stays 0 until then, so nextPage
                // called before a hit does nothing.
                maxpage = response.getData().getCountPages();
            }else {
                mView.nodata();
            }
        }
    };
    private int curpage = 1;
    private int maxpage = 0;

    public void loadData(String orderNum) {
        // Paging is reset even when the number is empty and no request is sent.
        curpage = 1;
        if (TextUtils.isEmpty(orderNum)){
            // An empty number only shows a toast; none of the view's result methods are called.
            T.showShort(context, "请输入要查询的订单号码");
        }else{
            if (Config.USERINFO != null){
                Map<String,Object> map = singMap();
                map.put("u_id", Config.USERINFO.getId());
                map.put("d_ordernum", orderNum);
                map.put("page", curpage);
                HttpMethods.getInstance().getDealScreenNum(new ProgressSubscriber<BaseResult<Data<List<BillDetailBean>>>>(loadSubNextListener,context),map);
            }
        }
    }

    /*获取下一页的数据*/
    SubscriberOnNextListener<BaseResult<Data<List<BillDetailBean>>>> nextSubNextListener = new SubscriberOnNextListener<BaseResult<Data<List<BillDetailBean>>>>() {
        @Override
        public void onNext(BaseResult<Data<List<BillDetailBean>>> response) {
            // Only the new page's items are passed on; nextPage appends them, and null adds nothing.
            if (response != null && response.getFlag() == 1 && response.getData() != null && response.getData().getPageData() != null && response.getData().getPageData().size() > 0) {
                mView.nextPage(response.getData().getPageData());
                maxpage = response.getData().getCountPages();
            }else {
                mView.nextPage(null);
            }
        }
    };
    public void nextPage(String orderNum) {
        // Example: with maxpage 2, the first call asks for page 2, and later calls do nothing, not
        // even calling the view.
        if (curpage < maxpage) {//如果当前页数小于总页数 就再请求 否则就算没数据了
            curpage ++;
            // The page has already been advanced by the time the number is checked.
            if (TextUtils.isEmpty(orderNum)){
                T.showShort(context, "请输入要查询的订单号码");
            }else{
                if (Config.USERINFO != null){
                    Map<String,Object> map = singMap();
                    map.put("u_id", Config.USERINFO.getId());
                    map.put("d_ordernum", orderNum);
                    map.put("page", curpage);
                    HttpMethods.getInstance().getDealScreenNum(new ProgressSubscriber<BaseResult<Data<List<BillDetailBean>>>>(nextSubNextListener,context),map);
                }
            }
        }
    }
}
