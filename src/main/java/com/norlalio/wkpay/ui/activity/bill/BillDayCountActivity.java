/*
 * Shows one day's bills under a header with the chosen date and a summary line, and opens a bill's
 * detail screen when a row is tapped. The day arrives as the "day" intent extra. onResume,
 * pull-to-refresh and the date picker each ask DayBillPresenter.loadData for the first page, while
 * load-more asks nextPageData. The presenter answers through the IDayBillView callbacks: setData
 * replaces the rows, nextPageData appends them, and noMore ends the refresh and sets the
 * end-of-list flag. Every request reads str_selDay, so a date picked in the popup also drives
 * later refreshes and page loads.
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
import com.norlalio.wkpay.adapter.DayBillAdapter;
import com.norlalio.wkpay.model.BillBean;
import com.norlalio.wkpay.model.DayCountBillData;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.presenter.DayBillPresenter;
import com.norlalio.wkpay.ui.activity.bill.view.IDayBillView;
import com.norlalio.wkpay.utill.DateUtils;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.DatePick_SelPopWindow;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.ArrayList;
import java.util.List;

public class BillDayCountActivity extends BaseActivity<IDayBillView, DayBillPresenter> implements View.OnClickListener, SuperRecyclerView.LoadingListener, IDayBillView {


  SuperRecyclerView superRecyclerView;
  GreenTitle title;

  DayBillAdapter adapter;
  View headView;
  LinearLayout ll_select_day;
  TextView tv_select_day, tv_receipt_count;

  DatePick_SelPopWindow popWindow;
  /**
   * This is the same list instance handed to DayBillAdapter, so it must never be reassigned. The
   * callbacks change it in place and then notify the adapter.
   */
  List<BillBean> mDatas;
  String str_selDay;//选择的时间
  String str_week; //time的 星期

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDatas = new ArrayList<BillBean>();
    str_selDay = getIntent().getStringExtra("day");
    // The weekday is parsed from the intent string, so the extra must be in the format
    // DateUtils.getStringToDate1 reads.
    str_week = DateUtils.getWeekOfDate(DateUtils.getStringToDate1(str_selDay));
    setContentView(R.layout.activity_bill_day_count);
    superRecyclerView = (SuperRecyclerView) findViewById(R.id.rcy_bill);
    title = (GreenTitle) findViewById(R.id.title);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    superRecyclerView.setLayoutManager(layoutManager);
    superRecyclerView.setRefreshEnabled(true);
    superRecyclerView.setLoadMoreEnabled(true);
    superRecyclerView.setRefreshProgressStyle(22);
    superRecyclerView.setLoadingMoreProgressStyle(2);
    superRecyclerView.setLoadingListener(this);
    title.setViewsOnClickListener(this);
    headView = LayoutInflater.from(this).inflate(R.layout.daybill_headview, null);
    ll_select_day = (LinearLayout) headView.findViewById(R.id.ll_select_day);
    // The adapter wraps mDatas, so mDatas has to be created before this point, as it is at the
    // start of onCreate.
    adapter = new DayBillAdapter(this, mDatas);
    superRecyclerView.setAdapter(adapter);
    adapter.addHeaderView(headView);
    tv_select_day = (TextView) headView.findViewById(R.id.tv_select_day);
    tv_receipt_count = (TextView) headView.findViewById(R.id.tv_receipt_count);
    // The header text is the weekday, two spaces, then the date string. It is rebuilt the same way
    // when a new day is picked.
    tv_select_day.setText(str_week + "  " + str_selDay);

    adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, Object data, int position) {
        BillBean bean = (BillBean) data;
        Intent intent = new Intent(BillDayCountActivity.this, BillDetailsActivity.class);
        intent.putExtra("deal_id", bean.getId());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
      }
    });
    ll_select_day.setOnClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every return to the foreground, so coming back from a detail screen reloads the
    // first page for the current day.
    presenter.loadData(str_selDay);
  }

  @Override
  public DayBillPresenter initPresenter() {
    return new DayBillPresenter();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_select_day:
      case R.id.tv_select_day:
        // The popup and its listener are built on the first tap and reused afterwards. The
        // callback updates str_selDay and str_week before reloading, so later refreshes and
        // load-mores use the picked day.
        if (popWindow == null) {
          popWindow = new DatePick_SelPopWindow(this);
          popWindow.setSelDateCallBackListener(new DatePick_SelPopWindow.SelDateCallBackListener() {
            @Override
            public void selDate(String day) {
              str_selDay = day;
              str_week = DateUtils.getWeekOfDate(DateUtils.getStringToDate1(str_selDay));
              tv_select_day.setText(str_week + "  " + str_selDay);
              presenter.loadData(str_selDay);
            }
          });
        }
        popWindow.showAsDropDown(title, 0, 0);
        break;
      case R.id.im_left_menu:
        onBackPressed();
        break;

    }


  }

  @Override
  public void setData(DayCountBillData dayCountBillData) {
    superRecyclerView.completeRefresh();
    mDatas.clear();
    mDatas.addAll(dayCountBillData.getPageData());
    // The summary is the formatted refund amount, a slash, then the refund count.
    tv_receipt_count.setText(Textutill.formartStr(dayCountBillData.getDaymoneyRefund()) + "/" + dayCountBillData.getRefundNum());
    adapter.notifyDataSetChanged();
    // The span passed runs from index 0 to the first '.'. For the text "12.50/3" that is 0 to 2,
    // which covers "12". When the text has no '.', indexOf gives -1 and that value is what gets
    // passed.
    Textutill.setTextStyle(tv_receipt_count, tv_receipt_count.getText().toString(), 0, tv_receipt_count.getText().toString().indexOf("."), (int) DensityUtils.px2sp(this, 200), R.color.red);
  }

  @Override
  public void noData() {
  }

  @Override
  public void noMore(boolean istate) {
    superRecyclerView.completeRefresh();
    superRecyclerView.setNoMore(istate);
  }

  @Override
  public void nextPageData(DayCountBillData dayCountBillData) {
    // This appends without clearing, so the new page joins the rows already shown.
    superRecyclerView.completeLoadMore();
    mDatas.addAll(dayCountBillData.getPageData());
    adapter.notifyDataSetChanged();
  }


  @Override
  public void onRefresh() {
    presenter.loadData(str_selDay);
  }

  @Override
  public void onLoadMore() {
    presenter.nextPageData(str_selDay);

  }
}
