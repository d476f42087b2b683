/*
 * Shows a pull-to-refresh, load-more list of upgrade records supplied by the presenter. onCreate
 * configures the SuperRecyclerView, binds the adapter to mdatas and triggers the first load;
 * refresh calls presenter.loadData again and load-more calls presenter.nextData with no page
 * number, so the paging position is kept by the presenter. The view callbacks then replace the
 * list, append to it, or mark that nothing more is available.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.UpgradeRecordAdapter;
import com.norlalio.wkpay.model.UpgradeRecord;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.UpgradeRecordPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IUpgradeRecord;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class UpgradeRecordActivity extends BaseActivity<IUpgradeRecord, UpgradeRecordPresenter> implements View.OnClickListener, SuperRecyclerView.LoadingListener, IUpgradeRecord {

    GreenTitle title;
    SuperRecyclerView superRecyclerView;
    /**
     * Created at field initialisation so it exists before the adapter receives it; every update
     * goes into this same list.
     */
    List<UpgradeRecord> mdatas = new ArrayList<>();
    UpgradeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_record);
        title = (GreenTitle) findViewById(R.id.title);
        superRecyclerView = (SuperRecyclerView) findViewById(R.id.rcy_upgrade_record);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecyclerView.setLayoutManager(manager);
        superRecyclerView.setRefreshEnabled(true);
        superRecyclerView.setLoadMoreEnabled(true);
        superRecyclerView.setRefreshProgressStyle(22);
        superRecyclerView.setLoadingMoreProgressStyle(2);
        superRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#efefef")));
        superRecyclerView.setLoadingListener(this);
        adapter = new UpgradeRecordAdapter(context, mdatas);
        superRecyclerView.setAdapter(adapter);
        presenter.loadData();
        title.setViewsOnClickListener(this);
    }

    @Override
    public UpgradeRecordPresenter initPresenter() {
        return new UpgradeRecordPresenter();
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void onLoadMore() {
        presenter.nextData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void loadData(List<UpgradeRecord> upgradeRecords) {
        // Closes the refresh indicator, then clear and addAll replace the rows in place so the
        // adapter keeps reading the same list.
        superRecyclerView.completeRefresh();
        mdatas.clear();
        mdatas.addAll(upgradeRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void nextData(List<UpgradeRecord> upgradeRecords) {
        // Ends the load-more indicator and appends; unlike loadData, the existing rows stay.
        superRecyclerView.completeLoadMore();
        mdatas.addAll(upgradeRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noMore() {
        // The load-more indicator is closed here too, since the presenter reports the end through
        // this call instead of nextData.
        superRecyclerView.completeLoadMore();
        superRecyclerView.setNoMore(true);
    }
}
