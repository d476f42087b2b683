/*
 * Screen for recovering the pay password. It shows the logged-in user's phone and name from
 * Config.USERINFO, collects an ID number and verification code, and hands them to
 * FindPayPassPersenter. Tapping the code link asks the presenter to send a code, and yzmSuccess
 * then starts RegisterCodeTimerService. On success the screen stops that service, opens
 * SetPayPassActivity and finishes. Config.USERINFO must be non-null when the screen is created.
 */
package com.norlalio.wkpay.ui.activity.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.services.RegisterCodeTimerService;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.presenter.FindPayPassPersenter;
import com.norlalio.wkpay.ui.activity.securitycenter.view.IFindPayPassView;
import com.norlalio.wkpay.widget.GreenTitle;

public class FindPayPassActivity extends BaseActivity<IFindPayPassView, FindPayPassPersenter> implements View.OnClickListener, IFindPayPassView {
    GreenTitle title;
    TextView tv_tellphone;
    TextView tv_name;
    TextView tv_getyzm;
    EditText edt_id_number;
    EditText edt_bank_no;
    EditText edt_yzm;
    TextView btn_next;
    Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pay_pass);
        title = (GreenTitle) findViewById(R.id.title);
        tv_tellphone = (TextView) findViewById(R.id.tv_tellphone);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_getyzm = (TextView) findViewById(R.id.tv_getyzm);
        edt_id_number = (EditText) findViewById(R.id.edt_id_number);
        edt_bank_no = (EditText) findViewById(R.id.edt_bank_no);
        edt_yzm = (EditText) findViewById(R.id.edt_yzm);
        btn_next = (TextView) findViewById(R.id.btn_next);

        title.setViewsOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_getyzm.setOnClickListener(this);

        mIntent = new Intent(this, RegisterCodeTimerService.class);
        // The code TextView is registered with RegisterCodeTimerService here, before yzmSuccess
        // ever starts the service.
        RegisterCodeTimerService.setBtn(tv_getyzm);

        // Config.USERINFO is read without a null check, so this screen needs a logged-in user.
        tv_tellphone.setText(Config.USERINFO.getU_phone());
        tv_name.setText(Config.USERINFO.getU_name());
    }

    @Override
    public FindPayPassPersenter initPresenter() {
        return new FindPayPassPersenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Phone and name come from the labels filled from USERINFO; ID number and code
                // come from the edit fields as typed.
                presenter.findPayPass(tv_tellphone.getText().toString(), tv_name.getText().toString(), edt_id_number.getText().toString(), edt_yzm.getText().toString());
                break;
            case R.id.tv_getyzm:
                presenter.sendVerificationcode(tv_tellphone.getText().toString());
                break;
            // The im_left_menu id reaches this switch through the GreenTitle listener set in
            // onCreate.
            case R.id.im_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void success() {
        // SetPayPassActivity is started without a "state" extra. The timer service is stopped and
        // this screen finished, so back does not return here.
        startActivity(new Intent(this, SetPayPassActivity.class));
        stopService(mIntent);
        this.finish();
    }

    @Override
    public void yzmSuccess() {
        // The countdown service starts only after the presenter reports the code was sent, not on
        // the tap itself.
        startService(mIntent);
    }

}
