/*
 * Shows the launch layout for 2000 ms, then routes the user and finishes itself. While the stored
 * isFrist flag is true, which is its default, it opens SplashActivity. Otherwise a lock that is
 * switched on with a saved pattern sends the user to MotionLaunchActivity, and every other case
 * opens HomeActivity.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.LaunchPresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.MotionLaunchActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.view.ILaunchView;
import com.norlalio.wkpay.utill.SPUtils;

public class LaunchActivity extends BaseActivity<ILaunchView, LaunchPresenter> implements ILaunchView {
    /**
     * Created while the activity is built on the main thread, so the delayed routing also runs
     * there.
     */
    private Handler mHander = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((Boolean) SPUtils.get(LaunchActivity.this,"isFrist",true)) {
                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    boolean isShow = LockUtil.getPwdStatus(LaunchActivity.this);
                    if (isShow) {
                        int[] chars = LockUtil.getPwd(LaunchActivity.this);
                        // An empty saved pattern does not count as a lock even when the status is
                        // on, so the user goes straight to HomeActivity.
                        if (chars.length > 0) {
                            doSomethingOnScreenOff();
                            return;
                        }
                    }
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        }, 2000);
    }

    /**
     * 直接跳转页面
     */
    private void doSomethingOnScreenOff() {
        // Opens the pattern screen with current set to resume in a new task, and finishes this
        // activity so back does not return to the launch screen.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MotionLaunchActivity.class);
        intent.putExtra("current", "resume");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public LaunchPresenter initPresenter() {
        return new LaunchPresenter();
    }
}
