/*
 * Lists profit-share records for one of three record kinds chosen by the "type" extra, with
 * pull-to-refresh, load-more and a name search box in the list header. resouresData keeps every
 * loaded record, while mdatas holds the filtered subset that the adapter draws. loadData and the
 * refresh and load-more callbacks pick presenter methods by type. filterData rebuilds mdatas from
 * resouresData on each keystroke and on each appended page.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.FenRunRecordAdapter;
import com.norlalio.wkpay.model.EarningsRecord;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.FenRunRecordPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IFenRunRecordView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class FenRunRecordActivity extends BaseActivity<IFenRunRecordView, FenRunRecordPresenter>
        implements View.OnClickListener, SuperRecyclerView.LoadingListener, IFenRunRecordView {

    SuperRecyclerView lv_fenrun_record;
    GreenTitle title;
    EditText edt_serch;
    /**
     * Filtered list that the adapter was given, so it must be changed in place rather than
     * replaced.
     */
    List<EarningsRecord> mdatas;
    /**
     * Every record loaded so far, unfiltered. It is the source that filterData searches.
     */
    List<EarningsRecord> resouresData;
    FenRunRecordAdapter adapter;
    LoadingLayout loading;
    /**
     * 1, 2 or 3 select the presenter loaders. The default of -1 matches no case, so nothing is
     * ever requested.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resouresData = new ArrayList<>();
        mdatas = new ArrayList<>();
        type = getIntent().getIntExtra("type", -1);
        setContentView(R.layout.activity_fen_run_record);
        title = (GreenTitle) findViewById(R.id.title);
        lv_fenrun_record = (SuperRecyclerView) findViewById(R.id.lv_fenrun_record);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_fenrun_record.setLayoutManager(linearLayoutManager);

        lv_fenrun_record.setRefreshEnabled(true);//是否开启下拉刷新功能
        lv_fenrun_record.setLoadMoreEnabled(true);//是否开启上拉加载功能
        lv_fenrun_record.setRefreshProgressStyle(22);
        lv_fenrun_record.setLoadingMoreProgressStyle(2);
        lv_fenrun_record.setLoadingListener(this);
        // Inflated without a parent and added as the adapter header, so the search box scrolls
        // with the list.
        View headView = LayoutInflater.from(this).inflate(R.layout.fenrun_head_layout, null);
        edt_serch = (EditText) headView.findViewById(R.id.edt_serch);
        loading = (LoadingLayout) findViewById(R.id.loading);

        // The adapter holds the mdatas instance itself, which is why filtering updates it through
        // clear and add.
        adapter = new FenRunRecordAdapter(this, mdatas, type);
        adapter.addHeaderView(headView);
        lv_fenrun_record.setAdapter(adapter);

        title.setViewsOnClickListener(this);

        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                Intent intent = new Intent(FenRunRecordActivity.this, PeopleIncomeActivity.class);
                // Looks the position up in mdatas, so the position refers to the filtered list the
                // user sees.
                intent.putExtra("u_id", mdatas.get(position).getU_id());
                startActivity(intent);
            }
        });

        title.setViewsOnClickListener(this);

        edt_serch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, re-filtering with the whole current text.
                filterData(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps the records whose u_name starts with s, case-sensitively. An empty s keeps all of
     * them, because every string starts with "".
     */
    private void filterData(String s) {
        if (mdatas != null) {
            mdatas.clear();
        }
        if (resouresData != null) {

            for (EarningsRecord bean : resouresData) {
                if (bean.getU_name().startsWith(s)) {
                    mdatas.add(bean);
                }
            }
            // Refreshes the adapter only when the source list exists.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public FenRunRecordPresenter initPresenter() {
        return new FenRunRecordPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 1 uses loadData, type 2 uses twoData, and type 3 uses thereData.
        switch (type) {
            case 1:
                presenter.loadData();
                break;
            case 2:
                presenter.twoData();
                break;
            case 3:
                presenter.thereData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public void loadData(List<EarningsRecord> earningsRecords) {
        loading.showContent();
        lv_fenrun_record.completeRefresh();
        mdatas.clear();
        resouresData.clear();
        resouresData.addAll(earningsRecords);
        mdatas.addAll(earningsRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void nextData(List<EarningsRecord> earningsRecords) {
        loading.showContent();
        lv_fenrun_record.completeLoadMore();
        if (earningsRecords != null) {
            resouresData.addAll(earningsRecords);
            filterData(edt_serch.getText() + "");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void nodata() {
        loading.setEmptyText("你还没有分润记录...");
        loading.setEmptyImage(R.mipmap.nofenrun_state);
        loading.showEmpty();
    }

    @Override
    public void onRefresh() {
        switch (type) {
            case 1:
                presenter.loadData();
                break;
            case 2:
                presenter.twoData();
                break;
            case 3:
                presenter.thereData();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        switch (type) {
            case 1:
                presenter.nextData();
                break;
            case 2:
                presenter.nextTwoData();
                break;
            case 3:
                presenter.nextthereData();
                break;
        }
    }
}
