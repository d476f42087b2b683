/*
 * Shows the user's bills as date groups in an always-expanded list with pull-to-refresh and
 * load-more, plus a header with a search box and today/month totals. The presenter pushes results
 * back through the IBillView callbacks: loadData replaces the list, nextPageData appends to it,
 * and noData/noLogin switch the loading layout to an empty state. The host HomeActivity calls
 * openPop/closePop to show or dismiss the filter popup, whose confirm action opens the
 * filtered-bill screen. The group list mdatas is shared by reference with the adapter, so changes
 * to it become visible after notifyDataSetChanged.
 */
package com.norlalio.wkpay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDayCountActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.bill.BillMonthCountActivity;
import com.norlalio.wkpay.ui.activity.bill.FiltrateBillActivity;
import com.norlalio.wkpay.ui.activity.bill.SerchBillResultActivity;
import com.norlalio.wkpay.ui.activity.bill.presenter.BillPresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IBillView;
import com.norlalio.wkpay.utill.DateUtils;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.BillFilterPopWindow;
import com.norlalio.wkpay.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillFragment extends BaseFragment<IBillView,BillPresenter> implements View.OnClickListener, HomeActivity.FiltrateCallBack, IBillView {

    /**
     * Groups cannot be collapsed, because group clicks are consumed and loadData expands every
     * group.
     */
    ExpandableListView bill_expan_lv;
    TwinklingRefreshLayout refreshLayout;
    BillAdapter adapter;
    List<Bill_Group_bean> mdatas;
    LoadingLayout loading;
    EditText edt_serch_input;
    ImageView im_serch;
    BillFilterPopWindow popWindow;//筛选的弹框
    TextView tv_day_conunt;
    TextView tv_month_count;
    LinearLayout ll_month_count;
    LinearLayout ll_day_count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host is cast to HomeActivity and this fragment registers as its filter callback, so
        // this fragment must live inside a HomeActivity.
        super.onCreate(savedInstanceState);
        ((HomeActivity)getActivity()).setFiltrateCallBack(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh list is created each time the view is rebuilt, and onViewCreated then wraps it
        // in a new adapter, so both always refer to the same list.
        mdatas=new ArrayList<Bill_Group_bean>();//初始化集合

        return inflater.inflate(R.layout.fragment_bill, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent and attached through addHeaderView. The search
        // box and the day/month total views are looked up inside it, not in the fragment layout.
        View headView= LayoutInflater.from(getContext()).inflate(R.layout.bill_head_view,null);
        bill_expan_lv= (ExpandableListView) view.findViewById(R.id.bill_expan_lv);//有分组的账单列表
        loading= (LoadingLayout) view.findViewById(R.id.loading);
        refreshLayout= (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The refresh header is a SinaRefreshView with an arrow icon and a brownish text colour,
        // and a LoadingView serves as the load-more footer.
        SinaRefreshView headerView=new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView=new LoadingView(getContext());
        refreshLayout.setBottomView(bottomView);
        //初始化头部的view
         edt_serch_input = (EditText) headView.findViewById(R.id.edt_serch_input);
         im_serch = (ImageView) headView.findViewById(R.id.im_serch);

        // A pull-down reloads from the first page through presenter.loadData. A pull-up asks for
        // the next page, which comes back through nextPageData or nomoreData.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                presenter.loadData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                presenter.nextPage();
            }
        });
        ll_day_count = (LinearLayout) headView.findViewById(R.id.ll_day_count);
        ll_month_count = (LinearLayout) headView.findViewById(R.id.ll_month_count);
        tv_day_conunt = (TextView) headView.findViewById(R.id.tv_day_conunt);
        tv_month_count = (TextView) headView.findViewById(R.id.tv_month_count);
        ll_month_count.setOnClickListener(this);
        ll_day_count.setOnClickListener(this);
        bill_expan_lv.setGroupIndicator(null);
        // The header has to be added before setAdapter further down.
        bill_expan_lv.addHeaderView(headView);//添加头部的view
        //重写点击时间相应的方法，属性一个列表点击后自动合并的问题
        bill_expan_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;//返回true可以无视点击事件
            }
        });
        //点击item转至详情页面
        bill_expan_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent=new Intent(getActivity(),BillDetailsActivity.class);
                // The positions index into mdatas, so the child's id comes from that day's bill
                // list and is passed on under "deal_id".
                intent.putExtra("deal_id",mdatas.get(groupPosition).getDayBills().get(childPosition).getId());
                startActivity(intent);
                return true;
            }
        });
        // The adapter holds the same mdatas list that the callbacks below clear and fill.
        adapter=new BillAdapter(mdatas,getActivity());
        bill_expan_lv.setAdapter(adapter);
        im_serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty order number shows a prompt and opens nothing; otherwise the raw text
                // is passed under "inputstr".
                if (TextUtils.isEmpty(edt_serch_input.getText().toString())) {
                    T.showShort(getContext(),"请输入要查询的订单号");
                    return;
                }
                Intent intent=new Intent(getContext(),SerchBillResultActivity.class);
                intent.putExtra("inputstr",edt_serch_input.getText().toString());
                startActivity(intent);
            }
        });

        //开始加载数据
        presenter.loadData();

    }


    @Override
    public BillPresenter initPresenter() {
        return new BillPresenter();
    }

    @Override
    public void loadData(List<Bill_Group_bean> temp,String totalMonthAmount,String todayAmount) {
        // An empty first page still shows a reminder dialog and then carries on, so the list is
        // cleared and content is shown.
        if (temp.size()<=0){
            ToastShow.showCustomDialog("亲,该去收款了哟~~~",getContext());
        }
        loading.showContent();
        refreshLayout.finishRefreshing();
        // The shown groups are replaced in place instead of reassigning the list, so the adapter
        // keeps its reference.
        mdatas.clear();
        mdatas.addAll(temp);
        adapter.notifyDataSetChanged();
        // Each group is expanded after the data change, and since group clicks are consumed it
        // stays expanded.
        for (int i = 0; i <adapter.getGroupCount() ; i++) {
            bill_expan_lv.expandGroup(i);
        }
        refreshLayout.finishLoadmore();
        // Both the refresh and the load-more indicators are finished first. The totals then get a
        // ￥ prefix, and setTextStyle sizes the span from index 1 up to the last dot. For example,
        // with ￥12.50 the span 1..3 covers the integer part 12.
        tv_day_conunt.setText("￥"+ Textutill.formartStr(todayAmount));
        tv_month_count.setText("￥"+ Textutill.formartStr(totalMonthAmount));
        //设置大小
        Textutill.setTextStyle(tv_day_conunt,tv_day_conunt.getText().toString(), 1,tv_day_conunt.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(getContext(),180), R.color.red);
        Textutill.setTextStyle(tv_month_count,tv_month_count.getText().toString(), 1,tv_month_count.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(getContext(),180), R.color.red);
    }

    @Override
    public void nextPageData(List<Bill_Group_bean> temp, String totalMonthAmount, String todayAmount) {
        // Appends this page to the groups already shown, and the totals are taken from this page's
        // response, formatted and styled as on the first page.
        mdatas.addAll(temp);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        tv_day_conunt.setText("￥"+ Textutill.formartStr(todayAmount));
        tv_month_count.setText("￥"+ Textutill.formartStr(totalMonthAmount));
        Textutill.setTextStyle(tv_day_conunt,tv_day_conunt.getText().toString(), 1,tv_day_conunt.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(getContext(),180), R.color.red);
        Textutill.setTextStyle(tv_month_count,tv_month_count.getText().toString(), 1,tv_month_count.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(getContext(),180), R.color.red);
    }

    @Override
    public void nomoreData() {
        // Only ends the load-more animation and leaves the shown groups as they are.
        refreshLayout.finishLoadmore();
    }

    @Override
    public void noData() {
        // Ends the refresh and switches to the empty state with a no-bills message; mdatas itself
        // is not cleared here.
        refreshLayout.finishRefreshing();
        loading.setEmptyImage(R.mipmap.bill_nostate);
        loading.setEmptyText("暂时没有账单");
        loading.showEmpty();

    }

    @Override
    public void noLogin() {
        // Uses the same empty image as noData but with a prompt to log in.
        loading.setEmptyImage(R.mipmap.bill_nostate);
        loading.setEmptyText("赶快去登录收款吧~~~");
        loading.showEmpty();
    }


    /**
     * 筛选的按钮被点击，打开筛选的弹框
     */
    @Override
    public void openPop(View view) {
        // Each call builds a new popup and replaces the reference that closePop uses.
        popWindow = new BillFilterPopWindow(getContext(), view);
        //设置确认事件的回调接口
        popWindow.setSelConfrimCallBack(new BillFilterPopWindow.SelConfrimCallBack() {
            @Override
            public void affirm(String startDate, String endDate, String pay_fun,String d_state) {
                // Confirming resets the host's isSx flag and its title button text, closes the
                // popup, and passes the four filter values to FiltrateBillActivity inside a Bundle
                // under "bundle".
                HomeActivity activity= (HomeActivity) getActivity();
                activity.isSx=false;
                activity.title.setRightTv("筛选");
                popWindow.dismiss();
                Intent intent=new Intent(getContext(), FiltrateBillActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("startDate",startDate);
                bundle.putString("endDate",endDate);
                bundle.putString("pay_fun",pay_fun);
                bundle.putString("d_state",d_state);

                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
        });
        popWindow.showAsDropDown(view, 0, 0);

    }

    //筛选的弹窗关闭
    @Override
    public void closePop() {
        // The null check covers the host calling closePop before openPop ever ran.
        if (popWindow!=null&&popWindow.isShowing()){
            popWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.ll_day_count:
                //日汇总
                intent=new Intent(getActivity(),BillDayCountActivity.class);
                // The day summary gets today's date formatted by DateUtils.formateDate1 under
                // "day"; the month summary gets no extras.
                intent.putExtra("day",DateUtils.formateDate1(new Date()));
                break;
            case R.id.ll_month_count:
                //月汇总
                intent=new Intent(getActivity(),BillMonthCountActivity.class);
                break;
        }
        // Only the two header views register this listener, so one of the two cases always sets
        // intent.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }


}
