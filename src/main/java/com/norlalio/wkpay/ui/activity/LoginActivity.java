/*
 * Runs the login screen. It checks the phone number and password locally, then hands them to the
 * presenter, which reports back through success(UserBean) or error(). On success, the typed
 * credentials and the user's head image URL are written to preferences. The user then goes either
 * to pay-password setup with state 1, when the returned user has no pay value, or to the home
 * screen. The forgot-password and register links each open their own screen with a slide
 * transition.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.presenter.LoginPresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.SetPayPassActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.view.ILoginView;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements View.OnClickListener, ILoginView {
    GreenTitle title;
    ImageView im_user_head;
    EditText edt_loginname;
    EditText edt_pass;
    TextView tv_forget_pass;
    TextView tv_register;
    TextView btn_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        title = (GreenTitle) findViewById(R.id.title);
        im_user_head = (ImageView) findViewById(R.id.im_user_head);
        edt_loginname = (EditText) findViewById(R.id.edt_loginname);
        edt_pass = (EditText) findViewById(R.id.edt_pass);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        tv_register = (TextView) findViewById(R.id.tv_register);
        btn_login = (TextView) findViewById(R.id.btn_login);

        // onClick expects the title's back icon to arrive with id im_left_menu and treats it as a
        // back press.
        title.setViewsOnClickListener(this);
        tv_forget_pass.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_forget_pass:
                //忘记密码
                intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case R.id.tv_register:
                //注册
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case R.id.btn_login:
                String phone = edt_loginname.getText().toString();
                String password = edt_pass.getText().toString();
                // The phone must be exactly 11 digits, starting with 1, with a second digit from 3
                // to 9. For example, "13812345678" passes, while "12812345678" and the 10-digit
                // "1381234567" fail. Empty input is rejected before the pattern is tried.
                if(TextUtils.isEmpty(phone)||!phone.matches("^1[3-9]\\d{9}$")){
                    T.showShort(LoginActivity.this,"手机号码错误");
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    T.showShort(LoginActivity.this,"请输入登录密码");
                    return;
                }
                // This is reached only after both checks pass. The outcome arrives later through
                // success or error, not as a return value.
                presenter.login(phone,password);
                break;
        }
    }

    @Override
    public void success( UserBean userInfo) {
        // These uname, upass and headurl keys are the same ones RegisterActivity.regisucess
        // writes, so both entry paths leave the same preference entries.
        SPUtils.put(this, "uname", edt_loginname.getText().toString());
        SPUtils.put(this, "upass", edt_pass.getText().toString());
        SPUtils.put(this,"headurl",userInfo.getU_head());
        Intent intent = null;
        // TextUtils.isEmpty covers both null and "", so either one counts as no pay password.
        // Setup gets the same state 1 extra that registration passes.
        if (TextUtils.isEmpty(userInfo.getU_pay())){
            intent = new Intent(context, SetPayPassActivity.class);
            intent.putExtra("state", 1);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else{
            // getPwd returns an array. The lock status is switched on only when it holds five or
            // more elements; with four or fewer the status is left as it was.
            if(LockUtil.getPwd(this).length>4){
                LockUtil.setPwdStatus(this,true);
            }

            Intent intent1 = new Intent(this, HomeActivity.class);
            startActivity(intent1);
            // finish comes after startActivity so that pressing back on the next screen does not
            // return to login.
            finish();
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }
    }

    @Override
    public void error() {
        T.showShort(this,"登录失败，用户名或密码错误");
    }
}
