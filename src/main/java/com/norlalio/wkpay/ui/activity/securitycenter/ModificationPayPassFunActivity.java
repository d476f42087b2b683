/*
 * Menu screen with two rows, leading to pay-password recovery (FindPayPassActivity) or
 * pay-password change (ModificationPayPassActivity). Its presenter is created by initPresenter,
 * but no method is called on it here. Row taps share one slide transition applied after the
 * switch.
 */
package com.norlalio.wkpay.ui.activity.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.presenter.ModificationPayPassFunPresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModificationPayPassFunView;
import com.norlalio.wkpay.widget.GreenTitle;

public class ModificationPayPassFunActivity extends BaseActivity<IModificationPayPassFunView, ModificationPayPassFunPresenter> implements View.OnClickListener, IModificationPayPassFunView {
    GreenTitle title;
    RelativeLayout rl_find_paypass;
    RelativeLayout rl_modification_paypass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_pay_pass_fun);
        title = (GreenTitle) findViewById(R.id.title);
        rl_find_paypass = (RelativeLayout) findViewById(R.id.rl_find_paypass);
        rl_modification_paypass = (RelativeLayout) findViewById(R.id.rl_modification_paypass);

        rl_find_paypass.setOnClickListener(this);
        rl_modification_paypass.setOnClickListener(this);

        title.setViewsOnClickListener(this);

    }

    @Override
    public ModificationPayPassFunPresenter initPresenter() {
        return new ModificationPayPassFunPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_find_paypass:
                startActivity(new Intent(this, FindPayPassActivity.class));
                break;
            case R.id.rl_modification_paypass:
                startActivity(new Intent(this,ModificationPayPassActivity.class));
                break;
            case R.id.im_left_menu:
                onBackPressed();
                // Back returns instead of breaking, so the slide-in transition meant for opening a
                // screen is not applied when leaving.
                return;
            default:
                break;
        }
        // The default case also reaches this line, so an unmatched id plays the transition without
        // starting any activity.
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
}
