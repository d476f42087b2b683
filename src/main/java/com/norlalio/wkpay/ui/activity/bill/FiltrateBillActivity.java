/*
 * Shows bills grouped by day for a date range, payment method and state read from the launching
 * intent, with receipt and refund totals in a list header. The presenter answers loads through
 * setData, which replaces the list and recomputes the receipt total and count, and through
 * nextPage, which appends groups and adds to those totals. The four filter fields are shared by
 * onResume, pull-to-refresh, load-more and the filter popup's confirm, so a confirmed popup
 * changes what every later load asks for. Groups are kept expanded, a child tap opens the bill
 * detail screen with that bill's id, and the search icon hands the typed text to the search result
 * screen.
 */
package com.norlalio.wkpay.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.BillAdapter;
import com.norlalio.wkpay.model.Bill_Group_bean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.presenter.FilterBillViewPresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IFilterBillView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.BillFilterPopWindow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：有筛选条件的账单
 */
public class FiltrateBillActivity extends BaseActivity <IFilterBillView,FilterBillViewPresenter>implements View.OnClickListener,IFilterBillView {

    GreenTitle title;
    ExpandableListView expand_lv;
    BillAdapter billAdapter;
    List<Bill_Group_bean> mDatas;
    /**
     * True while the filter popup is showing; the title's right button reads it to decide between
     * opening a new popup and dismissing the current one.
     */
    boolean isSel = false;
    BillFilterPopWindow popWindow;
    TextView tv_receipt_count_title;
    TextView tv_receipt_count;
    TextView tv_refund_count_title;
    TextView tv_refund_count;
    ImageView im_serch;
    EditText edt_serch_input;
    TwinklingRefreshLayout refreshLayout;
    /**
     * start_date, endDate, pay_fun and d_state form the current filter: set in onCreate, replaced
     * when the popup is confirmed, and passed on every load and page request.
     */
    String start_date;
    String endDate;
    String pay_fun;
    String d_state;
    LoadingLayout loadingLayout;

    /**
     * Running receipt total and bill count for the loaded groups. setData resets them to zero and
     * nextPage adds to them, so the header always covers every page loaded since the last full
     * load.
     */
    float countprice = 0;
    int num = 0;
    LinearLayout ll_month_count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList <> ();
        // The launching intent must carry a Bundle under "bundle". If it is absent, bundle is null
        // and the next line throws; missing keys only leave that filter field null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        start_date = bundle.getString("startDate");
        endDate = bundle.getString("endDate");
        pay_fun = bundle.getString("pay_fun");
        d_state = bundle.getString("d_state");
        setContentView(R.layout.activity_filtrate_bill);
        title = (GreenTitle) findViewById(R.id.title);
        // Inflated with no parent and later added as the list header. Its two look links, the
        // divider and the month-count row are hidden, so only the totals and the search box show.
        View headView = LayoutInflater.from(this).inflate(R.layout.bill_head_view,null);
        TextView tv_rigth = (TextView) headView.findViewById(R.id.tv_look1);
        TextView tv_look2 = (TextView) headView.findViewById(R.id.tv_look2);
        ll_month_count = (LinearLayout) headView.findViewById(R.id.ll_month_count);
        tv_rigth.setVisibility(View.GONE);
        tv_look2.setVisibility(View.GONE);
        edt_serch_input = (EditText) headView.findViewById(R.id.edt_serch_input);
        im_serch = (ImageView) headView.findViewById(R.id.im_serch);
        expand_lv = (ExpandableListView) findViewById(R.id.expand_lv);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        tv_receipt_count_title = (TextView) headView.findViewById(R.id.tv_receipt_count_title);
        tv_receipt_count = (TextView) headView.findViewById(R.id.tv_day_conunt);
        tv_refund_count_title = (TextView) headView.findViewById(R.id.tv_refund_count_title);
        tv_refund_count = (TextView) headView.findViewById(R.id.tv_month_count);
        SinaRefreshView header = new SinaRefreshView(context);
        View line = headView.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        header.setArrowResource(R.mipmap.arrow);
        header.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(header);
        LoadingView footer = new LoadingView(context);
        refreshLayout.setBottomView(footer);
        ll_month_count.setVisibility(View.GONE);
        // Pulling down reloads from the start with the current filter, and pulling up asks for the
        // next page. setData, noData and nextPage end the matching animation.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                presenter.loadData(start_date,endDate,pay_fun,d_state);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                presenter.nextPageData(start_date,endDate,pay_fun,d_state);
            }
        });
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        expand_lv.addHeaderView(headView);
        billAdapter = new BillAdapter(mDatas,this);
        expand_lv.setAdapter(billAdapter);
        expand_lv.setGroupIndicator(null);
        // Returning true swallows group clicks, so groups never collapse; setData and nextPage
        // expand all of them.
        expand_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //屏蔽二级列表展开
                return true;
            }
        });
        expand_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(FiltrateBillActivity.this, BillDetailsActivity.class);
                // The group and child positions index mDatas directly, so mDatas must stay the
                // same list the adapter was built with.
                intent.putExtra("deal_id",mDatas.get(groupPosition).getDayBills().get(childPosition).getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                return true;
            }
        });
        tv_receipt_count_title.setText("收款总额/笔数");
        title.setViewsOnClickListener(this);
        im_serch.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail or search screen, so the list
        // is reloaded with the current filter and the totals are rebuilt.
        presenter.loadData(start_date,endDate,pay_fun,d_state);

    }

    @Override
    public FilterBillViewPresenter initPresenter() {
        return new FilterBillViewPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.im_serch:
                if(TextUtils.isEmpty(edt_serch_input.getText().toString())){
                    T.showShort(this,"请输入要查询的订单号");
                }else {
                    Intent intent = new Intent(this,SerchBillResultActivity.class);
                    intent.putExtra("inputstr",edt_serch_input.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.tv_title_rigth:
                // The same button closes an open popup without applying anything, and the label
                // goes back to the idle text.
                if(isSel) {
                    isSel = false;
                    title.setRightTv("筛选");
                    popWindow.dismiss();
                }else {
                    // Each opening builds a new popup; confirming it replaces the stored filter,
                    // closes it and resets the button state.
                    popWindow = new BillFilterPopWindow(this, title);
                    //监听确定按钮，筛选数据
                    popWindow.setSelConfrimCallBack(new BillFilterPopWindow.SelConfrimCallBack() {
                        @Override
                        public void affirm(String start_date, String end_date, String pay_fun, String d_state) {
                            // The load uses the callback's arguments, so it does not depend on the
                            // fields being updated first. Storing them afterwards makes later
                            // refresh, load-more and resume use the new filter.
                            presenter.loadData(start_date,end_date,pay_fun,d_state);
                            FiltrateBillActivity.this.start_date = start_date;
                            FiltrateBillActivity.this.endDate = end_date;
                            FiltrateBillActivity.this.pay_fun = pay_fun;
                            FiltrateBillActivity.this.d_state = d_state;
                            popWindow.dismiss();
                            title.setRightTv("筛选");
                            isSel = false;
                        }
                    });
                    popWindow.showAsDropDown(title, 0, 0);
                    isSel = true;
                    title.setRightTv("收起");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<Bill_Group_bean> data, String day_Count, String month_count, String back_price, String back_count) {
        loadingLayout.showContent();
        // The list is cleared and the totals are zeroed before summing, so a reload never adds to
        // the previous result.
        mDatas.clear();
        countprice = 0;
        num = 0;
        mDatas.addAll(data);
        refreshLayout.finishRefreshing();
        billAdapter.notifyDataSetChanged();
        // Groups are expanded after notifyDataSetChanged so the adapter's group count already
        // matches mDatas.
        for (int i =0;i<billAdapter.getGroupCount();i++)
         expand_lv.expandGroup(i);
        for (int i =0;i<data.size();i++){
            //计算收款统计
            countprice+=data.get(i).getDay_money_count();
            num +=data.get(i).getDayBills().size();
        }
        tv_receipt_count.setText(countprice+"/"+num);
        tv_refund_count.setText(back_price+"/"+back_count);
        refreshLayout.finishRefreshing();
    }

    @Override
    public void noData() {
        // Only the empty view is shown; mDatas and the totals keep their previous values
        // underneath it.
        refreshLayout.finishRefreshing();
        loadingLayout.setEmptyImage(R.mipmap.serch_nodata_icon);
        loadingLayout.setEmptyText("搜索不到相关结果...");
        loadingLayout.showEmpty();
    }

    @Override
    public void nextPage(List<Bill_Group_bean> data) {
        // Finishing the load-more first stops the spinner even when data is null.
        refreshLayout.finishLoadmore();
        if(data!=null){
            mDatas.addAll(data);
            billAdapter.notifyDataSetChanged();
            for (int i =0;i<billAdapter.getGroupCount();i++)
             expand_lv.expandGroup(i);
        }
        // The totals carry on from earlier pages: after "30.5/5", a page with one group of 4.5 and
        // 1 bill shows "35.0/6". The refund figure is not changed by paging.
        if(data!=null&&data.size()>0){
            for (int i =0;i<data.size();i++){
                //计算收款统计
                countprice+=data.get(i).getDay_money_count();
                num +=data.get(i).getDayBills().size();
            }
            tv_receipt_count.setText(countprice+"/"+num);
        }

    }
}
