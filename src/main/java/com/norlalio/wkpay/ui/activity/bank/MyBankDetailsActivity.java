/*
 * Shows one bound bank card taken from the "mybankinfo" extra. The card can be made the default
 * with a checkbox or unbound from the title's right action. Unbinding runs the right action, then
 * the pay-password pop-up, then presenter.checkPayPass, then checkPayPassSuccess, then
 * unBingMyBank, and finally success, which closes the screen. The right action appears only for
 * cards whose b_type is 0, so unbinding is never offered for the default card or a missing card.
 */
package com.norlalio.wkpay.ui.activity.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bank.presenter.MyBankDetailsPresenter;
import com.norlalio.wkpay.ui.activity.bank.view.IMyBankDetailsView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.InputBankPayPassPopWindow;

@Deprecated
public class MyBankDetailsActivity extends BaseActivity<IMyBankDetailsView,MyBankDetailsPresenter> implements View.OnClickListener,IMyBankDetailsView {
    GreenTitle title;
    ImageView im_bank_icon;
    TextView tv_bank_name,tv_bank_last_no,tv_bank_no,tv_open_bank_addr,tv_bank_tell,tv_bank_state,tv_bank_province,tv_bank_brash;
    LinearLayout ll_cb_def;
    CheckBox cb_set_def;
    MyBankInfo mybankinfo=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card is read before the layout is set. If it is null, every field stays at its
        // layout default and the unbind action is hidden.
        mybankinfo=getIntent().getParcelableExtra("mybankinfo");
        setContentView(R.layout.activity_my_bank_details);
        title= (GreenTitle) findViewById(R.id.title);
        im_bank_icon= (ImageView) findViewById(R.id.im_bank_icon);
        tv_bank_name= (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_last_no= (TextView) findViewById(R.id.tv_bank_last_no);
        tv_bank_no= (TextView) findViewById(R.id.tv_bank_no);
        tv_open_bank_addr= (TextView) findViewById(R.id.tv_open_bank_addr);
        tv_bank_tell= (TextView) findViewById(R.id.tv_bank_tell);
        ll_cb_def= (LinearLayout) findViewById(R.id.ll_cb_def);
        cb_set_def= (CheckBox) findViewById(R.id.cb_set_def);
        tv_bank_state= (TextView) findViewById(R.id.tv_bank_state);
        tv_bank_province= (TextView) findViewById(R.id.tv_bank_province);
        tv_bank_brash= (TextView) findViewById(R.id.tv_bank_brash);
        title.setViewsOnClickListener(this);
        if (mybankinfo!=null){
            tv_bank_name.setText(mybankinfo.getB_account());
            Glide.with(this).load("http://pay.example/FastPay/" + mybankinfo.getImg()).into(im_bank_icon);
            // Takes the last five characters of the card number. For example,
            // "6222021234567812345" gives "12345", shown after the tail-number label.
            String str = mybankinfo.getB_card().substring(mybankinfo.getB_card().length()-5,mybankinfo.getB_card().length());
            tv_bank_last_no.setText("尾号:" + str);
            tv_bank_no.setText(mybankinfo.getB_card());
            tv_open_bank_addr.setText(mybankinfo.getB_account());
            tv_bank_tell.setText(mybankinfo.getB_phone());

            // b_type 1 marks the default settlement card: the set-default row and the unbind
            // action are hidden and the state label is filled. Any other type shows the row with
            // an empty label.
            if (mybankinfo.getB_type() == 1) {
                title.setRight_tvshow(false);
                ll_cb_def.setVisibility(View.GONE);
                tv_bank_state.setText("默认结算卡");
            } else {
                ll_cb_def.setVisibility(View.VISIBLE);
                tv_bank_state.setText("");
            }
            cb_set_def.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking the box sends a request; unchecking it does nothing.
                    if (isChecked){
                        presenter.setDefaBindBank(mybankinfo);
                    }
                }
            });
            tv_bank_province.setText(mybankinfo.getAccountAddress());
            tv_bank_brash.setText(mybankinfo.getB_fullname());
        }
        // The unbind action is shown only for b_type 0. Type 1, any other type or a missing card
        // hide it.
        if (mybankinfo!=null&&mybankinfo.getB_type()==0){
            title.setRight_tvshow(true);
        }else if (mybankinfo!=null&&mybankinfo.getB_type()==1){
            title.setRight_tvshow(false);
        }else{
            title.setRight_tvshow(false);
        }


    }
    /**
     * 初始化 Presenter
     */
    @Override
    public MyBankDetailsPresenter initPresenter() {
        return new MyBankDetailsPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu://返回
                onBackPressed();
                break;
            case R.id.tv_title_rigth://解除绑定
                // A new pop-up is built on each tap. The listener is attached after showing, but
                // before any password can be typed.
                InputBankPayPassPopWindow  popWindow=new InputBankPayPassPopWindow(this);
                popWindow.showAsDropDown(title);
                popWindow.setInputFinshListener(new InputBankPayPassPopWindow.InPutPassWordFinshListener() {
                    @Override
                    public void inputFinsh(String pass) {
                       presenter.checkPayPass(pass);
                    }
                });
                break;
        }
    }



    @Override
    public void success() {
        // Called once the presenter finishes the unbind; leaving returns to the previous screen.
        onBackPressed();
    }

    /**
     * Reached only through the unbind action, which is visible only when mybankinfo is non-null
     * with b_type 0, so getId is called on a present card.
     */
    @Override
    public void checkPayPassSuccess() {
        //支付密码校验通过，解除绑定
        presenter.unBingMyBank(mybankinfo.getId());
    }
}
