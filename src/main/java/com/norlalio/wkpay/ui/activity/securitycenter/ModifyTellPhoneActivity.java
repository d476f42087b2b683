/*
 * Screen for changing the bound phone number. The user types a new number and a verification code.
 * The code link asks ModiFationTellPhonePresenter for a code, and its vcode callback starts
 * RegisterCodeTimerService and disables the link. Confirm stops the service and submits the number
 * and code. On success AppManager's activities are finished and LoginActivity started; errors are
 * toasted.
 */
package com.norlalio.wkpay.ui.activity.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.services.RegisterCodeTimerService;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.presenter.ModiFationTellPhonePresenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IModiFyTellPhoneView;
import com.norlalio.wkpay.utill.AppManager;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

public class ModifyTellPhoneActivity extends BaseActivity<IModiFyTellPhoneView, ModiFationTellPhonePresenter> implements View.OnClickListener, IModiFyTellPhoneView {
    GreenTitle title;
    EditText edt_tellphone;
    EditText edt_yzm;
    TextView tv_getyzm;
    TextView btn_confirm;
    Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tell_phone);
        title = (GreenTitle) findViewById(R.id.title);
        edt_tellphone = (EditText) findViewById(R.id.edt_tellphone);
        edt_yzm = (EditText) findViewById(R.id.edt_yzm);
        tv_getyzm = (TextView) findViewById(R.id.tv_getyzm);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        title.setViewsOnClickListener(this);
        tv_getyzm.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        mIntent = new Intent(this, RegisterCodeTimerService.class);
        // The code TextView is registered with the timer service before vcode starts the service.
        RegisterCodeTimerService.setBtn(tv_getyzm);
    }

    @Override
    public ModiFationTellPhonePresenter initPresenter() {
        return new ModiFationTellPhonePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The service is stopped before the request goes out, so it stays stopped even if
                // the change then fails and error is called.
                stopService(mIntent);
                presenter.modifationTell(edt_tellphone.getText().toString(), edt_yzm.getText().toString());
                break;
            case R.id.tv_getyzm:
                // The code is requested for the number typed in the field, not for the account's
                // current number.
                presenter.getVCode(edt_tellphone.getText().toString());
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
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this,LoginActivity.class));
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    public void vcode(String tell) {
        startService(mIntent);
        // The link is made unclickable once the code is sent; this class never re-enables it
        // itself.
        tv_getyzm.setClickable(false);
    }

    @Override
    public void error(String msg) {
        T.showShort(this,msg);
    }
}
