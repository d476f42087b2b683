/*
 * Lock screen that checks the saved gesture pattern before the app continues. onCreate reads the
 * stored pattern and user name, sets up the lock view and wires its callbacks. A completed pattern
 * opens GuestLockActivity in "up" mode; otherwise the presenter logs in again with the stored
 * credentials, and its validatepass callback opens HomeActivity. Both links wipe the pattern and
 * return to login.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.presenter.MothionLaunchParesenter;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.view.IMotionLaunchView;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.widget.CustomLockView;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.widget.CircleImageView;
import com.norlalio.wkpay.widget.GlideCircleTransform;

public class MotionLaunchActivity extends BaseActivity<IMotionLaunchView, MothionLaunchParesenter> implements IMotionLaunchView {
    /**
     * Value of the "current" intent extra; "up" hides the change-phone link and sends a completed
     * pattern to GuestLockActivity instead of logging in.
     */
    private String current;
    /**
     * The lock view is configured only when this holds more than one entry.
     */
    private int[] mIndexs;
    CircleImageView im_user_head;
    TextView tv_forget_pass;
    TextView tv_user_account;
    TextView tv_error_info;
    TextView tv_change_phone;
    /**
     * Assigned in onCreate before any listener is registered, so the anonymous listeners can use
     * them.
     */
    Context context;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        activity=this;
        setContentView(R.layout.activity_motion_launch);
        //设置错误震动动画
        final TranslateAnimation translateAnimation=new TranslateAnimation(0,-10,0,0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(5);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        current = getIntent().getStringExtra("current");
        String uname= (String) SPUtils.get(this,"uname","");
        //获取手势密码
        mIndexs = LockUtil.getPwd(this);
        im_user_head=(CircleImageView)findViewById(R.id.im_user_head);
        tv_forget_pass=(TextView)findViewById(R.id.tv_forget_pass);
        tv_user_account=(TextView) findViewById(R.id.tv_user_account);
        tv_error_info=(TextView)findViewById(R.id.tv_error_info);
        tv_change_phone=(TextView) findViewById(R.id.tv_change_phone);
        if (current!=null&&current.equals("up")){
             tv_change_phone.setVisibility(View.GONE);
        }

        //手势密码展示
        if (mIndexs.length > 1) {
            final CustomLockView cl = (CustomLockView) findViewById(R.id.cl);
            cl.setmIndexs(mIndexs);
            cl.setErrorTimes(4);//设置错误尝试次数
            cl.setStatus(1);
            cl.setShow(false);
            cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {

                @Override
                public void onComplete(int[] indexs) {
                    // getStringExtra returns null when the extra was not passed, hence the null
                    // check.
                    if (current != null&& current.equals("up")) {

                        Intent intent=new Intent(context,GuestLockActivity.class);
                        startActivity(intent);
                        finish();
                        // Called after finish so the slide animation replaces the default
                        // transition.
                        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                    } else {
                        //校验密码
                        presenter.login((String) SPUtils.get(MotionLaunchActivity.this, "uname", ""), (String) SPUtils.get(MotionLaunchActivity.this, "upass", ""));
                    }
                }

                @Override
                public void onError() {
                    // soSort reuses the same animation object.
                    tv_error_info.setText("手势密码错误，请重新绘制");
                    tv_error_info.setTextColor(Color.parseColor("#fd5952"));
                    tv_error_info.startAnimation(translateAnimation);
                    if (cl.getErrorTimes() > 0) {
                    }
                }

                @Override
                public void soSort() {
                    tv_error_info.setText("密码太短，请重新绘制");
                    tv_error_info.setTextColor(Color.parseColor("#fd5952"));
                    tv_error_info.startAnimation(translateAnimation);

                }
            });
        }

        // Finishing keeps the lock screen out of the back stack once the pattern is cleared.
        tv_forget_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockUtil.clearPwd(activity);
                LockUtil.setPwdStatus(activity,false);
                //跳转登录界面
                Intent intent=new Intent(MotionLaunchActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        tv_change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockUtil.clearPwd(activity);
                LockUtil.setPwdStatus(activity,false);
                //跳转登录界面
                Intent intent=new Intent(MotionLaunchActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });


        Glide.with(this).load(SPUtils.get(this,"headurl","")).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.imuserdefaicon).into(im_user_head);
        // Masks an 11-digit run, e.g. 13812345678 becomes 138****5678; names without such a run
        // stay unchanged.
        tv_user_account.setText(uname.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
    }



    @Override
    public MothionLaunchParesenter initPresenter() {
        return new MothionLaunchParesenter();
    }

    /**
     * Presenter callback after a successful login.
     */
    @Override
    public void validatepass() {
        Intent intent=new Intent(MotionLaunchActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void validatepassError() {
    }

    @Override
    public void forgePass() {

    }

    /**
     * Overridden without calling super, so the back key never dismisses this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
