/*
 * First step of changing the payment password: the user types the current one and the presenter
 * checks it. On success() this screen opens SetPayPassActivity and closes itself. The text goes to
 * the presenter as typed, with no local check, even when empty.
 */
package com.norlalio.wkpay.ui.activity.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.presenter.ModificationPresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModificationView;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * 修改支付密码：先由服务器校验原支付密码，通过后到设置新支付密码页面（不带 state，走修改接口）
 */
public class ModificationPayPassActivity extends BaseActivity<IModificationView, ModificationPresenter> implements View.OnClickListener, IModificationView {
    GreenTitle title;
    EditText edt_old_paypass;
    TextView btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_pay_pass);
        title = (GreenTitle) findViewById(R.id.title);
        edt_old_paypass = (EditText) findViewById(R.id.edt_old_paypass);
        btn_next = (TextView) findViewById(R.id.btn_next);
        title.setTitle_tv("修改支付密码");
        title.setViewsOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public ModificationPresenter initPresenter() {
        return new ModificationPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Nothing is done here with the outcome; moving on happens only through the
                // IModificationView callback success().
                presenter.verificationPayPass(edt_old_paypass.getText().toString());
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //原支付密码正确，去设置新的支付密码
    @Override
    public void success() {
        startActivity(new Intent(this, SetPayPassActivity.class));
        // Finishing removes this step from the back stack, so Back from the new-password screen
        // does not return here.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
