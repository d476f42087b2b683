/*
 * Runs the registration form. It validates phone, password, SMS code and invitation code, asks the
 * presenter to send codes and to check whether a number exists, and finally calls registUser.
 * Presenter callbacks set the state that onClick reads. success marks the number usable,
 * settellPhon marks it unusable and rewrites the field, and setYzm records where the code went and
 * starts RegisterCodeTimerService. After registration succeeds, credentials go into preferences
 * and the user moves on to pay-password setup.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.presenter.RegisterPresenter;
import com.norlalio.wkpay.services.RegisterCodeTimerService;
import com.norlalio.wkpay.ui.activity.securitycenter.SetPayPassActivity;
import com.norlalio.wkpay.ui.view.IRegisterView;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.utill.T;

public class RegisterActivity extends BaseActivity<IRegisterView, RegisterPresenter> implements View.OnClickListener, IRegisterView {
    ImageView im_logo;
    EditText edt_tellphone;
    EditText edt_pass;
    EditText edt_yzm;
    EditText edt_invitationcode;
    TextView tv_senyzm;
    TextView tv_red_deal;
    TextView tv_gologin;
    CheckBox cb_accept;
    TextView btn_register;
    /**
     * success sets this true, while settellPhon or a failed format check on register sets it
     * false. The register button reaches registUser only while it is true.
     */
    boolean istellphone;
    /**
     * The same Intent object is passed to startService and stopService, so both address the one
     * timer service.
     */
    Intent mIntent;
    /**
     * This stays null until setYzm runs. It is compared with the current phone field, so a code
     * sent to a different number is refused.
     */
    String yzm_phone; // 验证码发往的手机号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        im_logo = (ImageView) findViewById(R.id.im_logo);
        edt_tellphone = (EditText) findViewById(R.id.edt_tellphone);
        edt_pass = (EditText) findViewById(R.id.edt_pass);
        edt_yzm = (EditText) findViewById(R.id.edt_yzm);
        edt_invitationcode = (EditText) findViewById(R.id.edt_invitationcode);
        tv_senyzm = (TextView) findViewById(R.id.tv_senyzm);
        tv_red_deal = (TextView) findViewById(R.id.tv_red_deal);
        tv_gologin = (TextView) findViewById(R.id.tv_gologin);
        cb_accept = (CheckBox) findViewById(R.id.cb_accept);
        btn_register = (TextView) findViewById(R.id.btn_register);
        tv_senyzm.setOnClickListener(this);
        tv_red_deal.setOnClickListener(this);
        tv_gologin.setOnClickListener(this);
        btn_register.setOnClickListener(this);

        // The register button is enabled only while the agreement box is checked.
        cb_accept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn_register.setEnabled(isChecked);
            }
        });

        edt_tellphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The check runs when the phone field loses focus with non-empty text, so the
                // existence result can arrive before the user taps register.
                if (!b) {
                    if (edt_tellphone.getText().toString() != null && !"".equalsIgnoreCase(edt_tellphone.getText().toString())) {
                        presenter.checkPhoneIsexist(edt_tellphone.getText().toString());
                    }
                }
            }
        });

        mIntent=new Intent(this,RegisterCodeTimerService.class);
        // The service receives the send-code view through a static setter; it is started only
        // later, in setYzm.
        RegisterCodeTimerService.setBtn(tv_senyzm);
        // The initial enabled state is set from the checkbox, because the change listener fires
        // only on later toggles.
        btn_register.setEnabled(cb_accept.isChecked());
        cb_accept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn_register.setEnabled(isChecked);
            }
        });
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_senyzm:
                String tellPhone = edt_tellphone.getText().toString();
                // This uses the same 11-digit pattern as login. For example, "15900001111" is
                // accepted, while anything else shows a toast and sends no code.
                if (TextUtils.isEmpty(tellPhone) || !tellPhone.matches("^1[3-9]\\d{9}$")) {
                    T.showShort(RegisterActivity.this, "请输入合法的手机号码");
                    return;
                }
                presenter.sendVerificationcode(tellPhone);
                break;
            case R.id.tv_red_deal:
                intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.tv_gologin:
                onBackPressed();
                break;
            case R.id.btn_register:
                // The code timer service is stopped on every register tap, before any validation
                // runs.
                stopService(mIntent);
                String pass = edt_pass.getText().toString();
                String ycode = edt_yzm.getText().toString();
                String tellPhonce = edt_tellphone.getText().toString();
                if(TextUtils.isEmpty(tellPhonce)){
                    T.showShort(RegisterActivity.this, "请输入手机号码");
                    return;
                }
                if (!tellPhonce.matches("^1[3-9]\\d{9}$")) {
                    istellphone = false;
                    T.showShort(RegisterActivity.this, "请输入合法的号码");
                    return;
                }
                edt_pass.requestFocus();
                // The result is not awaited here. The flag read next holds whatever an earlier
                // callback set, such as the check run when the phone field lost focus.
                presenter.checkPhoneIsexist(tellPhonce);
                if(istellphone){
                    //可以注册
                    if(TextUtils.isEmpty(pass)){
                        T.showShort(RegisterActivity.this, "密码不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(yzm_phone)) {
                        T.showShort(RegisterActivity.this, "请发送验证码");
                        return;
                    }
                    // This rejects an empty code, and also a code sent to a different number. For
                    // example, a code sent to 13800000000 is refused if the field now reads
                    // 13900000000.
                    if (TextUtils.isEmpty(ycode) || ycode.equals("") || !tellPhonce.equals(yzm_phone)) {
                        T.showShort(RegisterActivity.this, "请输入合法的验证码");
                        return;
                    }
                    if(TextUtils.isEmpty(edt_invitationcode.getText().toString())){
                        T.showShort(RegisterActivity.this, "请输入邀请码");
                        return;
                    }

                    if (TextUtils.isEmpty(tellPhonce)){
                        T.showShort(RegisterActivity.this, "邀请码不能为空");
                        return;
                    }
                    if (!tellPhonce.matches("^1[3-9]\\d{9}$")){
                        T.showShort(RegisterActivity.this, "请输入合法的邀请码");
                        return;
                    }
                    // The phone is read from the field again here, not from the checked local
                    // value.
                    presenter.registUser(edt_tellphone.getText().toString(), pass, ycode,edt_invitationcode.getText().toString());
                }else{
                    T.showShort(RegisterActivity.this, "请输入完整参数");
                }
                break;
        }
    }

    @Override
    public void tellPhoneIsexist(boolean istellphon) {
    }

    @Override
    public void success() {
        istellphone = true;
    }

    //设置验证码
    @Override
    public void setYzm(String tellPhone) {
        // Recording the number lets the register button match the code against the phone it was
        // sent to.
        this.yzm_phone = tellPhone;
        //开启服务
        startService(mIntent);
        // Further send taps are blocked here; nothing in this class makes the view clickable
        // again.
        tv_senyzm.setClickable(false);
    }

    @Override
    public void error(String message) {
        T.showShort(this,message);
    }

    @Override
    public void regisucess() {
        T.showShort(this, "注册成功");
        Intent intent = new Intent(this, SetPayPassActivity.class);
        intent.putExtra("state", 1);
        // These are the same preference keys login writes. Config.USERINFO must already be set
        // when this runs, or reading the head URL throws.
        SPUtils.put(this, "uname", edt_tellphone.getText().toString());
        SPUtils.put(this, "upass", edt_pass.getText().toString());
        SPUtils.put(this,"headurl",Config.USERINFO.getU_head());
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void settellPhon(String faieddate) {
        // The presenter supplies the text to put back in the phone field, and the number is marked
        // as not usable for registration.
        istellphone = false;
        edt_tellphone.setText(faieddate);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer service if the screen goes away while it is still counting. Stopping a
        // service that is not running has no effect.
        if(mIntent!=null){
            stopService(mIntent);
        }
        super.onDestroy();
    }
}
