/*
 * Runs the two-pass gesture setup. The lock view in status 0 hands each finished drawing to the
 * listener, and the first drawing is kept in firstIndexs. A matching second drawing is saved
 * through LockUtil, the enabled flag is set, and the screen closes. A mismatch drops the kept
 * drawing, so the user starts again from the first pass. Drawings that are too short only change
 * the hint, and the type extra only picks the title text.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.presenter.GuestLockPersenter;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.widget.CustomLockView;
import com.norlalio.wkpay.ui.view.BaseView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.Arrays;

/**
 * 设置手势密码：绘制两次，一致后保存并开启手势密码。
 * type=1 由首页进入（首次设置），没有 type 时由校验原手势后进入（修改）。
 */
public class GuestLockActivity extends BaseActivity<BaseView, GuestLockPersenter> implements View.OnClickListener, BaseView {
    GreenTitle title;
    TextView tv_hint;
    CustomLockView cl;
    int type;
    /**
     * Null means the next completed drawing is the first pass; resetting it to null on a mismatch
     * makes the following drawing a new first pass.
     */
    int[] firstIndexs;//第一次绘制的手势

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_lock);
        // A missing extra defaults to 0, which takes the edit-title branch below.
        type = getIntent().getIntExtra("type", 0);
        title = (GreenTitle) findViewById(R.id.title);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        cl = (CustomLockView) findViewById(R.id.cl);
        title.setViewsOnClickListener(this);
        if (type == 1) {
            title.setTitle_tv("设置手势密码");
        } else {
            title.setTitle_tv("修改手势密码");
        }
        tv_hint.setText("请绘制手势密码");
        // Status 0 makes the view pass any drawing of four or more points to onComplete without
        // comparing it against a stored pattern.
        cl.setStatus(0);
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                if (firstIndexs == null) {
                    firstIndexs = indexs;
                    tv_hint.setText("请再次绘制手势密码");
                    // Restores the normal colour in case an earlier red error hint is still
                    // showing.
                    tv_hint.setTextColor(Color.parseColor("#333333"));
                } else if (Arrays.equals(firstIndexs, indexs)) {
                    //两次一致，保存并开启
                    LockUtil.setPwd(GuestLockActivity.this, indexs);
                    // Both writes use commit, so the new pattern and the enabled flag are stored
                    // before finish is called.
                    LockUtil.setPwdStatus(GuestLockActivity.this, true);
                    T.showShort(GuestLockActivity.this, "手势密码设置成功");
                    finish();
                    overridePendingTransition(0, R.anim.slide_right_out);
                } else {
                    firstIndexs = null;
                    tv_hint.setText("与上次绘制不一致，请重新绘制");
                    tv_hint.setTextColor(Color.parseColor("#fd5952"));
                }
            }

            // The view calls onError only in verify status 1, which this screen never sets, so the
            // body stays empty.
            @Override
            public void onError() {
            }

            @Override
            public void soSort() {
                // A short drawing leaves firstIndexs as it is, so a retried second pass is still
                // compared with the kept first one.
                tv_hint.setText("至少连接4个点，请重新绘制");
                tv_hint.setTextColor(Color.parseColor("#fd5952"));
            }
        });
    }

    @Override
    public GuestLockPersenter initPresenter() {
        return new GuestLockPersenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }
}
