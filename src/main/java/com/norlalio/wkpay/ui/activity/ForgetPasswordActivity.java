/*
 * First step of resetting a forgotten login password. tv_getyzm asks the presenter to send a
 * verification code to the typed phone number, and a confirmed send starts
 * RegisterCodeTimerService, which was given tv_getyzm in onCreate. btn_next submits the phone and
 * code; when the presenter calls success, the activity opens ModificationLoginPassActivity and
 * finishes, while error shows a toast.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.ForgetPassPresenter;
import com.norlalio.wkpay.services.RegisterCodeTimerService;
import com.norlalio.wkpay.ui.view.IForgetPassView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

public class ForgetPasswordActivity extends BaseActivity<IForgetPassView, ForgetPassPresenter> implements View.OnClickListener, IForgetPassView {

    GreenTitle title;
    EditText edt_userphone;
    EditText edt_yzm;
    TextView tv_getyzm;
    Button btn_next;
    /**
     * Built once in onCreate, so the same intent both starts and stops the timer service.
     */
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        title = (GreenTitle) findViewById(R.id.title);
        edt_userphone = (EditText) findViewById(R.id.edt_userphone);
        edt_yzm = (EditText) findViewById(R.id.edt_yzm);
        tv_getyzm = (TextView) findViewById(R.id.tv_getyzm);
        btn_next = (Button) findViewById(R.id.btn_next);

        title.setViewsOnClickListener(this);
        tv_getyzm.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mIntent = new Intent(ForgetPasswordActivity.this, RegisterCodeTimerService.class);
        // Static setter: the service receives the view through a class-level call, not through
        // mIntent.
        RegisterCodeTimerService.setBtn(tv_getyzm);
    }

    @Override
    public ForgetPassPresenter initPresenter() {
        return new ForgetPassPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu://返回键
                onBackPressed();
                break;
            case R.id.btn_next://下一步
                presenter.submit(edt_userphone.getText().toString(), edt_yzm.getText().toString());
                // The timer service is stopped right after submitting, before the presenter
                // reports success or error.
                stopService(mIntent);
                break;
            case R.id.tv_getyzm://获取验证码
                presenter.sendVerificationCode(edt_userphone.getText().toString());
                break;
        }
    }

    @Override
    public void success(String phone) {
        // The phone number confirmed by the presenter is passed on as "phone", and the typed code as
        // "code" for the server to check with the new password. finish() keeps this screen out of
        // the back stack.
        Intent intent = new Intent(this, ModificationLoginPassActivity.class);
        intent.putExtra("phone", phone);
        // The code is read from the field when success arrives, not when btn_next was pressed, so
        // any edit made in between is what gets passed.
        intent.putExtra("code", edt_yzm.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void error(String msg) {
        T.showShort(this, msg);
    }

    @Override
    public void yzmsendSuccess() {
        // The timer starts only after the presenter confirms that the code was sent, not on the
        // tap itself.
        startService(mIntent);
    }
}
