/*
 * Lists settlement records in an expandable list grouped by MoneyRecordGroup, with
 * pull-to-refresh, load-more and a date and state filter pop-up. The three filter values start
 * null and are passed unchanged to every presenter request, so refresh and paging repeat the last
 * confirmed filter. The presenter answers through setData for a first page, nextData for later
 * pages and noData when there is nothing. setData and nextData put the rows into mDatas and expand
 * every group. A child tap opens ShowDetailsActivity with that record's id.
 */
package com.norlalio.wkpay.ui.activity.moneyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.MoneyRecordListAdapter;
import com.norlalio.wkpay.model.MoneyRecordGroup;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.moneyrecord.presenter.MoneyRecordPresenter;
import com.norlalio.wkpay.ui.activity.moneyrecord.view.IMoneyRecordList;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.MoneyRecordFilterPopWindow;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MoneyRecordListActivity extends BaseActivity<IMoneyRecordList,MoneyRecordPresenter> implements View.OnClickListener,IMoneyRecordList {
    GreenTitle title;
    LoadingLayout loading;
    ExpandableListView expan_lv;
    TwinklingRefreshLayout refreshLayout;
    MoneyRecordFilterPopWindow popWindow;
    MoneyRecordListAdapter adapter;

    /**
     * Filled in place by setData and nextData, and read by the child click handler to find the
     * tapped record.
     */
    List<MoneyRecordGroup> mDatas=new ArrayList<>();
    /**
     * Filter chosen in the pop-up; null until the first confirm, then reused by refresh and
     * load-more.
     */
    private String startTime,endTime,c_state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record_list);
        title = (GreenTitle) findViewById(R.id.title);
        loading= (LoadingLayout) findViewById(R.id.loading);
        expan_lv= (ExpandableListView) findViewById(R.id.expan_lv);
        refreshLayout= (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        adapter=new MoneyRecordListAdapter(mDatas,this);
        expan_lv.setAdapter(adapter);
        expan_lv.setGroupIndicator(null);

        title.setViewsOnClickListener(this);

        SinaRefreshView headerView=new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView=new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh reloads the first page with the current filter.
                presenter.initData(startTime,endTime,c_state);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the following page with the same filter; the reply arrives in
                // nextData.
                presenter.nextpage(startTime,endTime,c_state);
            }
        });
        popWindow=new MoneyRecordFilterPopWindow(this,title);
        popWindow.setOnSelConfrimClickLinner(new MoneyRecordFilterPopWindow.OnSelConfrimClickLinner() {
            @Override
            public void confrim(String start_date, String end_date, String state) {
                // The filter is stored before reloading so later refreshes and pages use it too.
                startTime=start_date;
                endTime=end_date;
                c_state=state;
                presenter.initData(startTime,endTime,c_state);
            }
        });
        expan_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent=new Intent(MoneyRecordListActivity.this,ShowDetailsActivity.class);
                // The positions index mDatas directly, so it must hold exactly what the adapter
                // shows; ShowDetailsActivity reads the extra as c_id.
                intent.putExtra("c_id",mDatas.get(groupPosition).getMoneyRecords().get(childPosition).getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                return true;
            }
        });
        // First load runs with all three filter values null.
        presenter.initData(startTime,endTime,c_state);
    }

    @Override
    public MoneyRecordPresenter initPresenter() {
        return new MoneyRecordPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_title_rigth://选择时间
                // The title's right text opens the filter pop-up right under the title bar.
                popWindow.showAsDropDown(title,0,0);
                break;

        }
    }
    @Override
    public void setData(List<MoneyRecordGroup> data) {
        // A first page replaces everything: the content view is shown, old rows are cleared and
        // the new ones added.
        loading.showContent();
        mDatas.clear();
        mDatas.addAll(data);
        adapter.notifyDataSetChanged();
        // Expanding comes after notifyDataSetChanged so getGroupCount counts the new groups;
        // ExpandableListView starts groups collapsed.
        for(int i=0;i<adapter.getGroupCount();i++){
            expan_lv.expandGroup(i);
        }
        refreshLayout.finishRefreshing();
    }

    @Override
    public void nextData(List<MoneyRecordGroup> data){
        // The load-more indicator is finished before the null check so it stops even when no page
        // came back; a null page adds nothing.
        refreshLayout.finishLoadmore();
        if(data!=null){
            mDatas.addAll(data);
            adapter.notifyDataSetChanged();
            for(int i=0;i<adapter.getGroupCount();i++){
                expan_lv.expandGroup(i);
            }
        }
    }

    @Override
    public void noData() {
        // Stops the refresh indicator and switches the loading layout to its empty state with the
        // settlement placeholder; rows already in mDatas are not cleared here.
        refreshLayout.finishRefreshing();
        loading.setEmptyImage(R.mipmap.jisuan_state);
        loading.setEmptyText("你还没有结算记录...");
        loading.showEmpty();
    }
}
