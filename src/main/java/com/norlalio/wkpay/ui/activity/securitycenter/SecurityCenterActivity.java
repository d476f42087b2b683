/*
 * Security-center menu with four rows. They open screens for changing the login password, the
 * pay-password options, the gesture password and the phone number. Each row tap starts its screen
 * and then plays one shared slide transition; back returns early to skip it. The presenter is
 * created by initPresenter, but no method is called on it here.
 */
package com.norlalio.wkpay.ui.activity.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.MotionLaunchActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.presenter.SecurityCenterPersenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.ISecurityCenterView;
import com.norlalio.wkpay.widget.GreenTitle;

public class SecurityCenterActivity extends BaseActivity<ISecurityCenterView, SecurityCenterPersenter> implements View.OnClickListener, ISecurityCenterView {
    GreenTitle title;
    RelativeLayout rl_uploginpass;
    RelativeLayout rl_uppaypass;
    RelativeLayout rl_upgesturepass;
    RelativeLayout rl_upuserphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        title = (GreenTitle) findViewById(R.id.title);
        rl_uploginpass = (RelativeLayout) findViewById(R.id.rl_uploginpass);
        rl_uppaypass = (RelativeLayout) findViewById(R.id.rl_uppaypass);
        rl_upgesturepass = (RelativeLayout) findViewById(R.id.rl_upgesturepass);
        rl_upuserphone = (RelativeLayout) findViewById(R.id.rl_upuserphone);
        title.setViewsOnClickListener(this);

        rl_uploginpass.setOnClickListener(this);
        rl_uppaypass.setOnClickListener(this);
        rl_upgesturepass.setOnClickListener(this);
        rl_upuserphone.setOnClickListener(this);
    }

    @Override
    public SecurityCenterPersenter initPresenter() {
        return new SecurityCenterPersenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_uploginpass:
                startActivity(new Intent(this, ModiFicationLoginActivity.class));
                break;
            case R.id.rl_uppaypass:
                startActivity(new Intent(this,ModificationPayPassFunActivity.class));
                break;
            case R.id.rl_upgesturepass:
                // MotionLaunchActivity is started with the string extra "current" set to "up", as
                // a plain start with no result expected back.
                Intent intent = new Intent(this, MotionLaunchActivity.class);
                intent.putExtra("current", "up");
                startActivity(intent);
                break;
            case R.id.rl_upuserphone:
                // ModifyTellPhoneActivity is started with the int extra "type" set to 1.
                Intent in = new Intent(this,ModifyTellPhoneActivity.class);
                in.putExtra("type",1);
                startActivity(in);
                break;
            case R.id.im_left_menu:
                onBackPressed();
                // Returning here keeps the opening transition below from playing on back.
                return;
            default:
                break;
        }
        // Reached after any row tap and by the default case, so an unmatched id also plays the
        // transition.
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

    }
}
