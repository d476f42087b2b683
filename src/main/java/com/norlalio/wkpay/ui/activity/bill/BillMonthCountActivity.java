/*
 * Shows a month's bills as rows per day, with a header for the chosen year-month and a summary,
 * and opens the day screen for a tapped row. curDate starts from DateUtils.getDateYear_Month() and
 * changes when a value is picked in YearMonthSelPop. onResume, refresh and the picker call
 * BillMothCountPresenter.loadData with curDate, while load-more calls nextDataPage. The presenter
 * replies through setdata to replace rows, nextData to append them, noMore to stop paging, and
 * noData to show the empty state in the LoadingLayout.
 */
package com.norlalio.wkpay.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.BillMonthCountAdapter;
import com.norlalio.wkpay.model.MonthBillBean;
import com.norlalio.wkpay.model.MonthCountData;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.presenter.BillMothCountPresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IBillMothCountView;
import com.norlalio.wkpay.utill.DateUtils;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.YearMonthSelPop;

import java.util.ArrayList;
import java.util.List;

public class BillMonthCountActivity extends BaseActivity<IBillMothCountView, BillMothCountPresenter> implements View.OnClickListener, SuperRecyclerView.LoadingListener, IBillMothCountView {


  SuperRecyclerView sup_recy;
  GreenTitle title;
  LoadingLayout loading;

  BillMonthCountAdapter adapter;
  /**
   * This list is shared in place with BillMonthCountAdapter. The callbacks mutate it, then notify
   * the adapter.
   */
  List<MonthBillBean> mDatas;
  LinearLayout ll_select_day;
  TextView tv_select_day, tv_receipt_count;
  /**
   * This is the year-month sent with every request, and it is kept equal to the header text.
   */
  String curDate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bill_month_count);
    title = (GreenTitle) findViewById(R.id.title);
    sup_recy = (SuperRecyclerView) findViewById(R.id.sup_recy);
    loading = (LoadingLayout) findViewById(R.id.loading);
    title.setViewsOnClickListener(this);
    mDatas = new ArrayList<MonthBillBean>();

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    sup_recy.setLayoutManager(layoutManager);
    sup_recy.setRefreshEnabled(true);
    sup_recy.setLoadMoreEnabled(true);
    sup_recy.setRefreshProgressStyle(22);
    sup_recy.setLoadingMoreProgressStyle(2);
    sup_recy.setLoadingListener(this);
    curDate = DateUtils.getDateYear_Month();
    adapter = new BillMonthCountAdapter(this, mDatas);
    sup_recy.setAdapter(adapter);
    View  headView = LayoutInflater.from(this).inflate(R.layout.daybill_headview, null);
    tv_select_day = (TextView) headView.findViewById(R.id.tv_select_day);
    tv_receipt_count = (TextView) headView.findViewById(R.id.tv_receipt_count);
    ll_select_day= (LinearLayout) headView.findViewById(R.id.ll_select_day);
    ll_select_day.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new popup and callback are built on every tap rather than reused.
        YearMonthSelPop yearMonthSelPop=new YearMonthSelPop(BillMonthCountActivity.this);
        yearMonthSelPop.setSelCallBack(new YearMonthSelPop.SelDateCallBack() {
          @Override
          public void call(String date) {
            // curDate is saved before reloading, so later refreshes and page loads ask for the
            // same month.
            curDate = date;
            tv_select_day.setText(date);
            presenter.loadData(date);
          }
        });
        yearMonthSelPop.showAsDropDown(title,0,0);
      }
    });
    adapter.addHeaderView(headView);
    tv_select_day.setText(curDate);

    adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, Object data, int position) {
        MonthBillBean bean = (MonthBillBean) data;
        Intent intent =new Intent(BillMonthCountActivity.this,BillDayCountActivity.class);
        // The row's deal_day becomes the "day" extra that BillDayCountActivity parses for its
        // weekday and its requests, so both screens must agree on its format.
        intent.putExtra("day",bean.getDeal_day());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first page reloads each time the screen returns to the foreground, including coming back
    // from a day screen.
    presenter.loadData(curDate);
  }
  @Override
  public BillMothCountPresenter initPresenter() {
    return new BillMothCountPresenter();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.im_left_menu:
        onBackPressed();
        break;
    }
  }

  @Override
  public void onRefresh() {
    presenter.loadData(curDate);
  }

  @Override
  public void onLoadMore() {
    presenter.nextDataPage(curDate);
  }

  @Override
  public void setdata(MonthCountData monthCountData) {
    // This switches the LoadingLayout back to content, undoing an empty state left by an earlier
    // noData.
    loading.showContent();
    mDatas.clear();
    mDatas.addAll(monthCountData.getPageData());
    adapter.notifyDataSetChanged();
    // The summary is the formatted refund amount, a slash and the refund count. The next call
    // passes the span from 0 to the first '.', so "8.00/2" gives 0 to 1.
    tv_receipt_count.setText(Textutill.formartStr(monthCountData.getDaymoneyRefund()) + "/" + monthCountData.getRefundNum());
    sup_recy.completeRefresh();
    Textutill.setTextStyle(tv_receipt_count, tv_receipt_count.getText().toString(), 0, tv_receipt_count.getText().toString().indexOf("."), (int) DensityUtils.px2sp(this, 200), R.color.red);
  }

  @Override
  public void nextData(MonthCountData monthCountData) {
    loading.showContent();
    mDatas.addAll(monthCountData.getPageData());
    adapter.notifyDataSetChanged();
    // The summary is rewritten from the latest page, here without passing the amount through
    // Textutill.formartStr.
    tv_receipt_count.setText(monthCountData.getDaymoneyRefund()+ "/" + monthCountData.getRefundNum());
    sup_recy.completeLoadMore();
    Textutill.setTextStyle(tv_receipt_count, tv_receipt_count.getText().toString(), 0, tv_receipt_count.getText().toString().indexOf("."), (int) DensityUtils.px2sp(this, 200), R.color.red);
  }

  @Override
  public void noMore(boolean istate) {
    sup_recy.setNoMore(istate);
  }

  @Override
  public void noData() {
    // The image and text are set before showEmpty, so the empty state appears with them.
    loading.setEmptyImage(R.mipmap.bill_nostate);
    loading.setEmptyText("暂时没有账单");
    loading.showEmpty();
  }
}
