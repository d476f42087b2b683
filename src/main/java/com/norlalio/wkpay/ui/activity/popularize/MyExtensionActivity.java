/*
 * Shows a pull-to-refresh list of EquityUesrInfo rows that can be extended by paging, with data
 * supplied by MyExtensionPresenter through the IMyExtension callbacks. onCreate wires the list,
 * adapter and title, then asks for the first page; pull-down calls loadData and scrolling to the
 * end calls nextdata. The presenter answers with loadData to replace the rows, nextData to append
 * a page, or noMore to stop further paging. One list, mdatas, is held both here and by the
 * adapter, so each callback edits it in place and then notifies the adapter.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.MyExtensionAdapter;
import com.norlalio.wkpay.model.EquityUesrInfo;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.MyExtensionPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IMyExtension;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.MyQuestionDilog;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionActivity extends BaseActivity<IMyExtension, MyExtensionPresenter> implements View.OnClickListener, SuperRecyclerView.LoadingListener, IMyExtension {

    GreenTitle title;
    SuperRecyclerView superRecyclerView;
    /**
     * Created at field init so the adapter built in onCreate holds this same instance; reassigning
     * it instead of mutating would leave the adapter showing the old list.
     */
    List<EquityUesrInfo> mdatas=new ArrayList<>();
    MyExtensionAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_extension);
        title=(GreenTitle)findViewById(R.id.title);
        superRecyclerView=(SuperRecyclerView)findViewById(R.id.rcy_extension);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecyclerView.setLayoutManager(layoutManager);
        superRecyclerView.setRefreshEnabled(true);
        superRecyclerView.setLoadMoreEnabled(true);
        superRecyclerView.setRefreshProgressStyle(22);
        superRecyclerView.setLoadingMoreProgressStyle(2);
        // This activity is its own LoadingListener, so onRefresh and onLoadMore below are the only
        // paths that ask the presenter for more rows.
        superRecyclerView.setLoadingListener(this);
        superRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20,Color.parseColor("#efefef")));
        adapter=new MyExtensionAdapter(this,mdatas);
        superRecyclerView.setAdapter(adapter);

        title.setViewsOnClickListener(this);

        // First page is requested only here; later reloads come from pull-to-refresh.
        presenter.loadData();
    }

    @Override
    public MyExtensionPresenter initPresenter() {
        return new MyExtensionPresenter();
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void onLoadMore() {
        presenter.nextdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.im_title_right:
                MyQuestionDilog.Builder questionBuilder=new MyQuestionDilog.Builder(this);
                questionBuilder.creat().show();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData(List<EquityUesrInfo> list) {

        // Ends the refresh spinner before swapping rows, so it stops even when the new list is
        // empty.
        superRecyclerView.completeRefresh();
        // Clear then addAll replaces every row: a reload of 10 rows after 30 were shown leaves
        // exactly 10.
        mdatas.clear();
        mdatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void nextData(List<EquityUesrInfo> list) {
        superRecyclerView.completeLoadMore();
        // Appends without clearing, so a first page of 10 plus a next page of 10 gives 20 rows.
        mdatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noMore() {
        superRecyclerView.completeLoadMore();
        // After this the list stops offering load-more until the flag is reset.
        superRecyclerView.setNoMore(true);
    }
}
