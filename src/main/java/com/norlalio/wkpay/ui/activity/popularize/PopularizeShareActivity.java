/*
 * Shows the user's invite details and opens a share dialog for a link fetched by the presenter.
 * onCreate wires the views and asks the presenter for share data, which comes back through setData
 * to fill the hint text, load the image into im_share_code and store shareUrl. The share button
 * first requests WRITE_EXTERNAL_STORAGE under request code 100; PermissionGen then calls
 * getSuccess or doFailSomething, and getSuccess shows the dialog only once shareUrl is set. The
 * title's right-hand view takes a screenshot of the root layout instead.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;
import kr.co.namee.permissiongen.PermissionGen;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.ShareRegister;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.PopularizeSharePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPopularizeShareView;
import com.norlalio.wkpay.utill.ScreenShot;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.Share_Dilog;

public class PopularizeShareActivity extends BaseActivity<IPopularizeShareView, PopularizeSharePresenter> implements View.OnClickListener, IPopularizeShareView {

    GreenTitle title;
    ImageView im_share_banner;
    ImageView im_share_code;
    TextView tv_share_hit;
    Button btn_share;
    LinearLayout ll_rootview;
    /**
     * Null until setData runs; getSuccess checks it, so a tap before the data arrives only shows a
     * wait message.
     */
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_share);
        title = (GreenTitle) findViewById(R.id.title);
        im_share_banner = (ImageView) findViewById(R.id.im_share_banner);
        im_share_code = (ImageView) findViewById(R.id.im_share_code);
        tv_share_hit = (TextView) findViewById(R.id.tv_share_hit);
        btn_share = (Button) findViewById(R.id.btn_share);
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
        btn_share.setOnClickListener(this);
        title.setViewsOnClickListener(this);
        presenter.getShareData();
    }

    @Override
    public PopularizeSharePresenter initPresenter() {
        return new PopularizeSharePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                this.onBackPressed();
                break;
            case R.id.btn_share:
                // Sharing waits on storage permission; the outcome returns through
                // onRequestPermissionsResult.
                PermissionGen.needPermission(PopularizeShareActivity.this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.tv_title_rigth:
                ScreenShot.shoot(this, ll_rootview);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK receives the results of share
        // flows it launched from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setData(ShareRegister share) {
        // The hint text is built from the globally held user info, not from the ShareRegister
        // payload.
        tv_share_hit.setText("我是" + Config.USERINFO.getU_name() + "  邀请码:" + Config.USERINFO.getU_account());
        // override(100, 100) asks Glide to size the image to 100 by 100 pixels before placing it
        // in im_share_code.
        Glide.with(this).load(share.getImgurl()).override(100, 100).into(im_share_code);
        shareUrl = share.getHttpurl();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes the result to PermissionGen, which calls the handler annotated with request
        // code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取到权限
     */
    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        // isEmpty treats both a null and an empty URL as not yet loaded.
        if (TextUtils.isEmpty(shareUrl)) {
            T.showShort(context, "正在获取分享数据请稍后");
        } else {
            Share_Dilog share_dilog = new Share_Dilog(PopularizeShareActivity.this, R.style.DialogTheme, shareUrl);
            share_dilog.show();
        }
    }

    /**
     * 获取权限失败
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(PopularizeShareActivity.this, "权限选择失败", Toast.LENGTH_SHORT).show();
        return;
    }
}
