/*
 * Screen for entering a pay password twice; the int extra "state" picks the mode. When state is 1
 * the title is changed and confirm calls setPayPass; any other value, including the -1 default
 * when the extra is missing, calls updatePayPass. On success LoginActivity is finished through
 * AppManager, HomeActivity is started, and this screen finishes.
 */
package com.norlalio.wkpay.ui.activity.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.presenter.SetPassPresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.ISetPayPassView;
import com.norlalio.wkpay.utill.AppManager;
import com.norlalio.wkpay.widget.GreenTitle;

public class SetPayPassActivity extends BaseActivity<ISetPayPassView, SetPassPresenter> implements View.OnClickListener, ISetPayPassView {
    GreenTitle title;
    EditText edt_paypass;
    EditText edt_affirm_paypass;
    TextView btn_confirm;

    /**
     * Mode from the launch intent: 1 selects setPayPass. FindPayPassActivity starts this screen
     * without the extra, so that path gets -1 and calls updatePayPass.
     */
    int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pass);
        title = (GreenTitle) findViewById(R.id.title);
        state = getIntent().getIntExtra("state", -1);
        edt_paypass = (EditText) findViewById(R.id.edt_paypass);
        edt_affirm_paypass = (EditText) findViewById(R.id.edt_affirm_paypass);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        title.setViewsOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // Only state 1 changes the title; any other mode keeps the layout's title.
        if (state == 1) {
            title.setTitle_tv("设置支付密码");
        }
    }

    @Override
    public SetPassPresenter initPresenter() {
        return new SetPassPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (state == 1) {
                    // Both entries go to the presenter unchecked, in either mode.
                    presenter.setPayPass(edt_paypass.getText().toString(), edt_affirm_paypass.getText().toString());
                } else {
                    presenter.updatePayPass(edt_paypass.getText().toString(), edt_affirm_paypass.getText().toString());
                }
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches call super.onBackPressed, so back behaves the same in every mode.
        if (state == 1) {
            super.onBackPressed();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void success() {
        // Any LoginActivity tracked by AppManager is finished before HomeActivity opens, and this
        // screen then finishes itself, leaving neither screen on the back stack.
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

}
