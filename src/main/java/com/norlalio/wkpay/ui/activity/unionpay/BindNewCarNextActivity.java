/*
 * A second card-binding screen annotated @Deprecated. onCreate inflates its layout and looks up
 * the card number label, the CVN2, expiry, phone and code fields, the code button, the agreement
 * checkbox and the next button. The activity registers itself as the click listener of the two
 * buttons. Through initPresenter it supplies a BindNewCarNextPresneter. No title click listener is
 * set here, unlike BindNewCarActivity.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.unionpay.presenter.BindNewCarNextPresneter;
import com.norlalio.wkpay.ui.activity.unionpay.view.IBindNewCarNext;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * 绑定新的银联卡
 */
@Deprecated
public class BindNewCarNextActivity extends BaseActivity<IBindNewCarNext, BindNewCarNextPresneter> implements View.OnClickListener,IBindNewCarNext {
    //绑定银联卡时新卡
    GreenTitle title;
    TextView tv_car_num;
    EditText edt_last_there_no;
    EditText edt_yhq;
    EditText edt_phone;
    EditText edt_yzm;
    Button btn_get_yzm;
    CheckBox cb_accept;
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_car_next);
        title = (GreenTitle) findViewById(R.id.title);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        edt_last_there_no = (EditText) findViewById(R.id.edt_last_there_no);
        edt_yhq = (EditText) findViewById(R.id.edt_yhq);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_yzm = (EditText) findViewById(R.id.edt_yzm);
        btn_get_yzm = (Button) findViewById(R.id.btn_get_yzm);
        cb_accept = (CheckBox) findViewById(R.id.cb_accept);
        btn_next = (Button) findViewById(R.id.btn_next);
        // Only these two buttons are routed to onClick; the checkbox and the title get no listener
        // here.
        btn_get_yzm.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public BindNewCarNextPresneter initPresenter() {
        return new BindNewCarNextPresneter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_yzm://获取短信验证码

                break;
            case R.id.btn_next:
                break;
        }
    }
}
