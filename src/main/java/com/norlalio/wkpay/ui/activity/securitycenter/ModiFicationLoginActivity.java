/*
 * Screen for changing the login password. It passes the old, new and confirm entries to
 * ModiFationLoginPassPresenter, which reports back through success or error. On success every
 * activity tracked by AppManager is asked to finish and LoginActivity is started, so the user
 * signs in again. Errors are shown as a short toast via T.
 */
package com.norlalio.wkpay.ui.activity.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.presenter.ModiFationLoginPassPresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModiFicationLoginPassView;
import com.norlalio.wkpay.utill.AppManager;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

public class ModiFicationLoginActivity extends BaseActivity<IModiFicationLoginPassView, ModiFationLoginPassPresenter> implements View.OnClickListener, IModiFicationLoginPassView {
    GreenTitle title;
    EditText edt_old_pass;
    EditText edt_new_pass;
    EditText edt_affirm_pass;
    TextView btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modi_fication_login);
        title = (GreenTitle) findViewById(R.id.title);
        edt_old_pass = (EditText) findViewById(R.id.edt_old_pass);
        edt_new_pass = (EditText) findViewById(R.id.edt_new_pass);
        edt_affirm_pass = (EditText) findViewById(R.id.edt_affirm_pass);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        title.setViewsOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public ModiFationLoginPassPresenter initPresenter() {
        return new ModiFationLoginPassPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // No checking happens here; the three strings go to the presenter exactly as
                // typed, and any rejection comes back through error.
                presenter.modiFationLoginPass(edt_old_pass.getText().toString(), edt_new_pass.getText().toString(), edt_affirm_pass.getText().toString());
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void success() {
        // AppManager's tracked activities are finished before LoginActivity starts, then the login
        // screen slides in from the right.
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    public void error(String msg) {
        // The presenter's message is shown as is, in a short toast.
        T.showShort(this, msg);
    }
}
