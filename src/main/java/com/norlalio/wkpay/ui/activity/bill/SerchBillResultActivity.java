/*
 * Searches bills by the text in the edit box, starting with the text passed in by the filtered
 * bill screen, and lists the results with pull-to-refresh and load-more. A resume, a tap on the
 * search icon or a refresh each send the box's current text to the presenter. The presenter
 * answers with setData to replace the list, nextPage to append to it, or nodata to show the empty
 * view. Tapping a result opens the bill detail screen with that bill's id.
 */
package com.norlalio.wkpay.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.SerchBillResultAdapter;
import com.norlalio.wkpay.model.BillDetailBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.presenter.SerchBillResultPresenter;
import com.norlalio.wkpay.ui.activity.bill.view.ISerchBillResultView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：输入搜索结果页面
 */
public class SerchBillResultActivity extends BaseActivity<ISerchBillResultView,SerchBillResultPresenter>implements View.OnClickListener, SuperRecyclerView.LoadingListener,ISerchBillResultView {

    GreenTitle title;
    SuperRecyclerView bill_serchres;
    List<BillDetailBean> billBeens;
    SerchBillResultAdapter adapter;
    EditText edt_serch_input;
    ImageView im_serch;
    LoadingLayout loading;
    /**
     * The search text from the filtered bill screen, used to fill the box.
     */
    String inputstr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billBeens = new ArrayList<>();
        inputstr = getIntent().getStringExtra("inputstr");
        setContentView(R.layout.activity_serch_bill_result);
        title = (GreenTitle) findViewById(R.id.title);
        bill_serchres = (SuperRecyclerView) findViewById(R.id.bill_serchres);
        loading = (LoadingLayout) findViewById(R.id.loading);
        edt_serch_input = (EditText) findViewById(R.id.edt_serch_input);
        im_serch = (ImageView) findViewById(R.id.im_serch);
        title.setViewsOnClickListener(this);
        // Filled before onResume runs, so the first search uses the passed text; a null extra
        // leaves the box empty.
        edt_serch_input.setText(inputstr);
        im_serch.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bill_serchres.setLayoutManager(layoutManager);
        bill_serchres.setRefreshEnabled(true);//允许刷新
        bill_serchres.setLoadMoreEnabled(true);//允许加载
        bill_serchres.setRefreshProgressStyle(22);//设置刷新风格
        bill_serchres.setLoadingMoreProgressStyle(2);//设置加载风格
        bill_serchres.setLoadingListener(this);
        adapter =new SerchBillResultAdapter(this,billBeens);
        bill_serchres.setAdapter(adapter);
        // The adapter passes the tapped item as an Object; it is cast to BillDetailBean to read
        // the id.
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int adapterPosition) {
                Intent intent = new Intent(SerchBillResultActivity.this, BillDetailsActivity.class);
                intent.putExtra("deal_id",((BillDetailBean)object).getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public SerchBillResultPresenter initPresenter() {
        return new SerchBillResultPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume searches what the box holds, as refresh and load more do.
        presenter.loadData(edt_serch_input.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.im_serch:
                // Unlike the filtered bill screen, there is no empty-text check here; whatever the
                // box holds, even nothing, is searched.
                presenter.loadData(edt_serch_input.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<BillDetailBean> data) {
        // The list is replaced in place because the adapter holds this same list object.
        billBeens.clear();
        billBeens.addAll(data);
        bill_serchres.completeRefresh();
        adapter.notifyDataSetChanged();
        loading.showContent();
    }

    @Override
    public void nodata() {
        loading.setEmptyImage(R.mipmap.serch_nodata_icon);
        loading.setEmptyText("搜索不到相关结果");
        loading.showEmpty();
    }

    @Override
    public void nextPage(List<BillDetailBean> data) {
        // Finishing the load-more first stops the loader even when data is null.
        bill_serchres.completeLoadMore();
        if (data != null) {
            billBeens.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadData(edt_serch_input.getText().toString());
    }

    @Override
    public void onLoadMore() {
        // The box text is read at this moment, so if it was edited since the last search, the
        // next-page request uses the new text.
        presenter.nextPage(edt_serch_input.getText().toString());
    }

}
