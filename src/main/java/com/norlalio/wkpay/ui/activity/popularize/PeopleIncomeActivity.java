/*
 * Shows one person's profit-share income as groups that are always expanded, with a header holding
 * the total and a filter by date range and payment method. Data comes from PeopleInComePresenter
 * for the u_id in the Intent: setData replaces everything, nextpage appends, and noData shows an
 * empty state. start_date, end_date and pay_fun are the current filter, shared by refresh, paging,
 * onResume and the filter popup callback, and start as null until the user applies a filter.
 * TwinklingRefreshLayout drives refresh and load-more, and each callback ends its matching
 * spinner.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.PeopleIncomeAdapter;
import com.norlalio.wkpay.model.GroupInComeBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.PeopleInComePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPeopleInComeView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.FenRunFilterPopWindow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class PeopleIncomeActivity extends BaseActivity<IPeopleInComeView,PeopleInComePresenter> implements View.OnClickListener,IPeopleInComeView {


    GreenTitle title;
    TwinklingRefreshLayout refreshLayout;
    ExpandableListView expan_lv;
    List<GroupInComeBean> mdatas;
    PeopleIncomeAdapter adapter;
    LoadingLayout loading;
    /**
     * -1 when the launching Intent has no "u_id"; it is still passed to every presenter request.
     */
    int u_id;
    TextView tv_fenrun_count;
    String start_date;
    String end_date;
    String pay_fun;
    /**
     * Tracks whether the filter popup is meant to be open, and drives the title's right-hand text
     * between the filter and collapse labels.
     */
    boolean isSx=false;
    FenRunFilterPopWindow popWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter so both hold the same list; the callbacks below change it in
        // place.
        mdatas=new ArrayList<>();
        u_id=getIntent().getIntExtra("u_id",-1);
        setContentView(R.layout.activity_people_income);
        title=(GreenTitle)findViewById(R.id.title);
        refreshLayout=(TwinklingRefreshLayout)findViewById(R.id.refreshLayout);
        expan_lv=(ExpandableListView)findViewById(R.id.expan_lv);
        adapter=new PeopleIncomeAdapter(this,mdatas);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0XFF745E5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadView = new LoadingView(this);
        refreshLayout.setBottomView(loadView);
        loading=(LoadingLayout)findViewById(R.id.loading);
        expan_lv.setAdapter(adapter);
        expan_lv.setGroupIndicator(null);
        // groups stay expanded; swallow group clicks
        expan_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Inflated with no parent and added as a list header, so the total scrolls with the groups
        // rather than staying fixed.
        View head_view= LayoutInflater.from(this).inflate(R.layout.head_fenrun_layout,null);
        tv_fenrun_count=(TextView)head_view.findViewById(R.id.tv_fenrun_count);
        expan_lv.addHeaderView(head_view);

        title.setViewsOnClickListener(this);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                presenter.loadData(u_id, start_date, end_date, pay_fun);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The last loaded group's p_date is the paging cursor. With no group loaded there
                // is none, and the presenter has no further page to ask for.
                presenter.nextPageData(u_id, start_date, end_date, pay_fun, mdatas.isEmpty() ? null : mdatas.get(mdatas.size() - 1).getP_date());
            }
        });
    }

    @Override
    public PeopleInComePresenter initPresenter() {
        return new PeopleInComePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, not in onCreate, and repeats every time the screen returns
        // to the foreground, always using the current filter values.
        presenter.loadData(u_id,start_date,end_date,pay_fun);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_title_rigth:
                if(isSx){
                    title.setRightTv("筛选");
                    isSx=false;
                    if(popWindow!=null&&popWindow.isShowing()){
                        popWindow.dismiss();
                    }
                }else{
                    isSx=true;
                    title.setRightTv("收起");
                    // The popup and its callback are built once and reused on later opens.
                    if(popWindow==null){
                        popWindow=new FenRunFilterPopWindow(this,title);
                        popWindow.setFenRunFilterPopCallBack(new FenRunFilterPopWindow.IFenRunFilterPopCallBack() {
                            @Override
                            public void callBack(String start_date, String end_date, String pay_fun) {
                                // Stores the chosen filter in the fields so later refreshes, pages
                                // and onResume reloads keep applying it.
                                PeopleIncomeActivity.this.start_date=start_date;
                                PeopleIncomeActivity.this.end_date=end_date;
                                PeopleIncomeActivity.this.pay_fun=pay_fun;
                                // Closing the popup and resetting the title and flag here keeps
                                // the state the same as a second tap on the title button would
                                // leave it.
                                popWindow.dismiss();
                                presenter.loadData(u_id,start_date,end_date,pay_fun);
                                title.setRightTv("筛选");
                                isSx=false;
                            }
                        });
                    }
                    popWindow.showAsDropDown(title,0,0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<GroupInComeBean> data,double fenrun_money) {
        // The spinner and loading cover are cleared before the checks, so an empty or rejected
        // result still ends the refresh.
        refreshLayout.finishRefreshing();
        loading.showContent();
        // A null or empty list, or a total of -1, is ignored: the old groups and total stay on
        // screen.
        if(data==null||data.size()<=0||fenrun_money==-1){
            return;
        }
        // Replaces all groups, so a refresh after paging drops the appended pages.
        mdatas.clear();
        mdatas.addAll(data);
        tv_fenrun_count.setText("￥"+Textutill.formartStr6(String.valueOf(fenrun_money)));
        // Styles the span from index 1, just after the currency sign, to the last dot, which
        // covers the whole-number part; for "￥12.50" that is indices 1 to 3. If the text has no
        // dot the end index passed is -1.
        Textutill.setTextStyle(
                tv_fenrun_count,
                tv_fenrun_count.getText().toString(),
                1,
                tv_fenrun_count.getText().toString().lastIndexOf("."),
                (int)DensityUtils.px2sp(this,220),
                R.color.white
        );
        adapter.notifyDataSetChanged();
        // The adapter's groups start collapsed and group taps are swallowed, so each group is
        // expanded in code after every data change or it could never be opened.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expan_lv.expandGroup(i);
        }
    }

    @Override
    public void nextpage(List<GroupInComeBean> data) {
        refreshLayout.finishLoadmore();
        // Unlike setData, an empty list still passes this check and is appended as nothing; only
        // null is skipped.
        if(data==null){
            return;
        }
        mdatas.addAll(data);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expan_lv.expandGroup(i);
        }
    }

    @Override
    public void noData() {
        // Shows the empty-state image and text over the list, replacing what setData showed.
        refreshLayout.finishRefreshing();
        loading.setEmptyImage(R.mipmap.nofenrun_state);
        loading.setEmptyText("您还没有任何分润记录");
        loading.showEmpty();
    }
}
