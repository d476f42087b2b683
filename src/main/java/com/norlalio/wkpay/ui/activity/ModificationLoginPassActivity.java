/*
 * Runs the screen for setting a new login password. The phone number comes from the launching
 * intent; on confirm, it and a "code" extra are sent to the presenter with both typed passwords.
 * Success closes the screen, and an error shows the presenter's message. No local check is made
 * here, so the raw field texts go straight to submit.
 */
package com.norlalio.wkpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.ModificationLoginPresenter;
import com.norlalio.wkpay.ui.view.IModificationLoginView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

public class ModificationLoginPassActivity extends BaseActivity<IModificationLoginView,ModificationLoginPresenter> implements View.OnClickListener, IModificationLoginView {
    GreenTitle title;
    EditText edt_loginpass;
    EditText edt_affirm_pass;
    Button btn_confirm;
    String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read before setContentView. It is null if the launcher put no "phone" extra, and
        // that null is passed on to submit unchanged.
        phone = getIntent().getStringExtra("phone");
        setContentView(R.layout.activity_modification_login_pass);
        title = (GreenTitle) findViewById(R.id.title);
        edt_loginpass = (EditText) findViewById(R.id.edt_loginpass);
        edt_affirm_pass = (EditText) findViewById(R.id.edt_affirm_pass);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        title.setViewsOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public ModificationLoginPresenter initPresenter() {
        return new ModificationLoginPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                String loginpass = edt_loginpass.getText().toString();
                String affirm_loginpass = edt_affirm_pass.getText().toString();
                // Unlike phone, the code is read from the intent at click time rather than stored
                // in a field.
                presenter.submit(phone,getIntent().getStringExtra("code"),loginpass,affirm_loginpass);
                break;
        }
    }

    @Override
    public void success() {
        // Success returns to the previous screen instead of opening a new one.
        onBackPressed();
    }

    @Override
    public void error(String message) {
        T.showShort(this,message);
    }
}
