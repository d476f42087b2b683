/*
 * Shows a pull-to-refresh, load-more list of promotion records and lets the user dial a phone
 * number from a row. The presenter fills the list through the view callbacks: loadData replaces
 * the whole of mDatas, nextDataPage appends to it, and noData switches the loading layout to its
 * empty state. mDatas is the same list object handed to the adapter, so every change is made in
 * place and followed by notifyDataSetChanged. Dialing goes through PermissionGen: the adapter
 * callback saves the number and requests CALL_PHONE, then the handler annotated for request code
 * 100 opens the dialer.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;
import kr.co.namee.permissiongen.PermissionGen;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.adapter.PopularizeRecordAdapter;
import com.norlalio.wkpay.model.PromotionofRecord;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.PopilarizeRecordPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPopilarizeRecordView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class PopularizeRecordActivity extends BaseActivity<IPopilarizeRecordView, PopilarizeRecordPresenter> implements View.OnClickListener, SuperRecyclerView.LoadingListener, IPopilarizeRecordView {

    GreenTitle title;
    LoadingLayout loadingLayout;
    SuperRecyclerView lv_popularize;
    PopularizeRecordAdapter adapter;
    /**
     * Created before the adapter and never reassigned; the adapter reads from this same instance,
     * so updates use clear and addAll on it rather than a new list.
     */
    List<PromotionofRecord> mDatas;
    /**
     * Number picked in the row callback and read later by getSuccess; it starts empty, so a
     * permission result with no pending number opens nothing.
     */
    String mphone = "";
    /**
     * Index of the last page requested; onLoadMore advances it before asking the presenter, so the
     * first load-more after the initial page 0 asks for page 1.
     */
    int curpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<PromotionofRecord>();
        setContentView(R.layout.activity_popularize_record);
        title = (GreenTitle) findViewById(R.id.title);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        lv_popularize = (SuperRecyclerView) findViewById(R.id.lv_popularize);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_popularize.setLayoutManager(manager);
        lv_popularize.setRefreshEnabled(true);
        lv_popularize.setLoadMoreEnabled(true);
        lv_popularize.setLoadingListener(this);
        lv_popularize.setRefreshProgressStyle(22);
        lv_popularize.setLoadingMoreProgressStyle(2);
        adapter = new PopularizeRecordAdapter(this, mDatas);
        lv_popularize.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 30, Color.parseColor("#b6b6b6")));
        adapter.setCallPhoneCallBack(new PopularizeRecordAdapter.CallPhoneCallBack() {
            @Override
            public void call(String phone) {
                // Saved before the request because the permission result arrives later in
                // getSuccess, which has no other way to get the number.
                mphone = phone;
                // Request code 100 must match the @PermissionSuccess and @PermissionFail
                // annotations below, or neither handler runs.
                PermissionGen.needPermission(PopularizeRecordActivity.this, 100, Manifest.permission.CALL_PHONE);
            }
        });
        lv_popularize.setAdapter(adapter);
        title.setViewsOnClickListener(this);
        // Initial fetch of page 0; the result comes back through loadData or noData.
        presenter.loadData(0);
    }

    @Override
    public PopilarizeRecordPresenter initPresenter() {
        return new PopilarizeRecordPresenter();
    }

    /**
     * 获取到权限
     */
    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        if (!TextUtils.isEmpty(mphone)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + mphone));
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            context.startActivity(intent);
        }
    }

    /**
     * 获取权限失败
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

        Toast.makeText(this, "获取该权限失败，不要灰心我们再试一次", Toast.LENGTH_SHORT).show();
        return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionGen, which invokes the method annotated for request
        // code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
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
    public void onRefresh() {
        presenter.loadData(0);
    }

    @Override
    public void onLoadMore() {
        curpage++;
        presenter.getnextpage(curpage);
    }


    @Override
    public void loadData(List<PromotionofRecord> list) {
        loadingLayout.showContent();
        mDatas.clear();
        mDatas.addAll(list);
        // Ends the refresh animation started by onRefresh or by the list's pull gesture.
        lv_popularize.completeRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        loadingLayout.setEmptyText("您还没有邀请好友赶快去邀请吧!");
        loadingLayout.setEmptyImage(R.mipmap.bill_nostate);
        loadingLayout.showEmpty();
    }

    @Override
    public void nextDataPage(List<PromotionofRecord> list) {
        // The load-more indicator is closed first, whether or not the page has rows.
        lv_popularize.completeLoadMore();
        // A null or empty page marks the end: nothing is appended and the list is flagged as
        // having no more data.
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
        } else {
            lv_popularize.setNoMore(true);
        }
        adapter.notifyDataSetChanged();
    }
}
