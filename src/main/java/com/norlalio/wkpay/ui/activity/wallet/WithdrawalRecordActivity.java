/*
 * Lists withdrawal records as grouped sections that stay expanded, with pull-to-refresh, automatic
 * load-more and a date/status filter popup. On create the presenter is asked for records with no
 * filter. The loadData callback clears and refills the shared mDatas list, nextData appends to it,
 * and noData shows an empty state. The current filter lives in startdate, enddate and paystate so
 * that refresh and load-more reuse it. Tapping a child row opens its detail screen, passing the
 * record id as cashId.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.WithdrawalRecordAdapter;
import com.norlalio.wkpay.model.WithDrawalRecordGroupBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.wallet.presenter.WithdrawalRecordPresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IWithdrawakRecordView;
import com.norlalio.wkpay.widget.FilterWithDrawalRecordPopwindow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity<IWithdrawakRecordView, WithdrawalRecordPresenter> implements View.OnClickListener, IWithdrawakRecordView {
    /**
     * mDatas is the single list instance given to the adapter. It is cleared and refilled in
     * place, never reassigned after creation, so the adapter keeps seeing the same list.
     */
    List<WithDrawalRecordGroupBean> mDatas;
    GreenTitle title;
    FilterWithDrawalRecordPopwindow popwindow;
    View rootView;
    /**
     * Records whether the filter popup is open, so the title's right button can toggle between
     * opening and dismissing it.
     */
    boolean popIsShow = false;
    ExpandableListView pr_e_lv;
    /**
     * All three stay null until the user confirms a filter, which matches the unfiltered first
     * request in onCreate.
     */
    private String startdate, enddate, paystate;
    WithdrawalRecordAdapter adapter;
    LoadingLayout loadingLayout;
    TwinklingRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        title= (GreenTitle) findViewById(R.id.title);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
       // Turns on the library's automatic load-more, which leads to the onLoadMore handler below.
       refreshLayout.setAutoLoadMore(true);
        pr_e_lv= (ExpandableListView) findViewById(R.id.pr_e_lv);
        rootView=findViewById(R.id.rootView);
        // Removes the group arrow, dividers and selection highlight; groups act as fixed headers
        // because they are always expanded.
        pr_e_lv.setGroupIndicator(null);
        pr_e_lv.setDivider(null);
        pr_e_lv.setSelector(android.R.color.transparent);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh goes through presenter.loadData and load-more through
                // presenter.nextpage. Both pass the saved filter, so a confirmed filter stays in
                // force.
                presenter.loadData(startdate, enddate, paystate);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                presenter.nextpage(startdate, enddate, paystate);
            }
        });
        pr_e_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group never collapses it.
                return true;
            }
        });
        title.setViewsOnClickListener(this);
        pr_e_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

                Intent intent = new Intent(WithdrawalRecordActivity.this, WithdrawalRecordDetailsActivity.class);
                // Positions index into mDatas, the same list instance the adapter shows, so they
                // line up.
                intent.putExtra("cashId", mDatas.get(groupPosition).getChildItems().get(childPosition).getId());
                startActivity(intent);
                return true;
            }
        });
       // Initial request with no filter; the filter fields are still null at this point.
       presenter.loadData(null,null,null);
    }

    @Override
    public WithdrawalRecordPresenter initPresenter() {
        return new WithdrawalRecordPresenter();
    }

    @Override
    public void loadData(List<WithDrawalRecordGroupBean> bean) {
        // Both indicators are stopped so neither spinner is left running, whichever gesture led
        // here.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        loadingLayout.showContent();
        // mDatas is created on the first result. clear() drops earlier pages, so a refresh or a
        // new filter replaces the whole list. A null or empty bean leaves the list empty but still
        // shows the content view rather than the empty state.
        if (mDatas == null) {
            mDatas = new ArrayList<WithDrawalRecordGroupBean>();
        }
        mDatas.clear();
        if (bean != null && bean.size() > 0) {
            mDatas.addAll(bean);
        }
        // The adapter is created once over mDatas; later calls only notify, which works because
        // mDatas is changed in place.
        if (adapter == null) {
            adapter = new WithdrawalRecordAdapter(this, mDatas);
            pr_e_lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded after each change, because group clicks are consumed and could
        // not open a collapsed group.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            pr_e_lv.expandGroup(i);
        }
    }

    @Override
    public void nextData(List<WithDrawalRecordGroupBean> bean) {
        // This requires loadData to have run first, since mDatas and adapter are created only
        // there.
        if (bean != null) {
            mDatas.addAll(bean);
            adapter.notifyDataSetChanged();
        }
        // finishLoadmore also runs when bean is null, so the footer spinner stops either way.
        refreshLayout.finishLoadmore();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            pr_e_lv.expandGroup(i);
        }
    }

    @Override
    public void noData() {
        // Only the refresh indicator is stopped, and mDatas is left unchanged behind the empty
        // view.
        refreshLayout.finishRefreshing();
        loadingLayout.setEmptyImage(R.mipmap.tixian_nostate);
        loadingLayout.setEmptyText("你还没有一笔提现金额...");
        loadingLayout.showEmpty();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_title_rigth:
                // Toggles the filter popup and the right-button label; a new popup instance is
                // created each time it opens.
                if (popIsShow) {
                    popwindow.dismiss();
                    popIsShow = false;
                    title.setRightTv("筛选");
                } else {
                    title.setRightTv("收起");
                    popIsShow = true;
                    popwindow = new FilterWithDrawalRecordPopwindow(this, rootView);
                    popwindow.showAsDropDown(title, 80, 0, 0);
                    popwindow.setOnSelConfrimClickLinner(new FilterWithDrawalRecordPopwindow.OnSelConfrimClickLinner() {
                        @Override
                        public void confrim(String startDate, String endDate, String statue) {
                            popwindow.dismiss();
                            popIsShow = false;
                            title.setRightTv("筛选");

                            presenter.loadData(startDate, endDate, statue);
                            // The confirmed filter is saved so later refresh and load-more
                            // requests reuse it.
                            startdate = startDate;
                            enddate = endDate;
                            paystate = statue;
                            presenter.loadData(startDate, endDate, statue);
                        }
                    });
                }
                break;
        }
    }
}
