/*
 * Confirms a withdrawal by collecting the pay password and passing it to the presenter. The
 * confirm button goes to the presenter's showConfirmPass. The view callback showInputPayPassView
 * builds a bottom popup whose finish listener sends the wallet value and the typed password to
 * CommitPayPass. On payPassSucess the popup is dismissed and the finish screen opens. Because the
 * popup field is assigned only in showInputPayPassView, payPassSucess depends on that callback
 * having run first.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.wallet.presenter.ConfirmWithdrawalsPresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IConfirmWithdrawalsView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.InputPayPassPopwindow;

/**
 * 确认提现
 */
@Deprecated
public class ConfirmWithdrawalsActivity extends BaseActivity<IConfirmWithdrawalsView, ConfirmWithdrawalsPresenter> implements View.OnClickListener,IConfirmWithdrawalsView {


    GreenTitle title;
    TextView tv_name;
    TextView tv_bank_name;
    TextView tv_money;
    TextView tv_bankcar_num;
    EditText edt_comment;
    Button btn_confirm;
    RelativeLayout rootView;
    InputPayPassPopwindow payPassPopwindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_withdrawals);
        title=(GreenTitle)findViewById(R.id.title);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_bank_name=(TextView)findViewById(R.id.tv_bank_name);
        tv_money=(TextView)findViewById(R.id.tv_money);
        tv_bankcar_num=(TextView)findViewById(R.id.tv_bankcar_num);
        edt_comment=(EditText)findViewById(R.id.edt_comment);
        btn_confirm=(Button)findViewById(R.id.btn_confirm);
        // rootView is the anchor the pay-password popup is shown against, at the bottom centre.
        rootView=(RelativeLayout)findViewById(R.id.activity_confirm_withdrawals) ;
        title.setViewsOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public ConfirmWithdrawalsPresenter initPresenter() {
        return new ConfirmWithdrawalsPresenter();
    }

    @Override
    public void onClick(View v) {
        // Title-bar clicks also arrive here through setViewsOnClickListener, so the back icon id
        // is handled next to the confirm button.
        switch (v.getId()){
            case R.id.btn_confirm:
                presenter.showConfirmPass();
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }


    }

    @Override
    public void showInputPayPassView() {
        // A new popup is built on every call, seeded with the wallet value from the global
        // Config.USERINFO, which must be non-null here.
        payPassPopwindow=new InputPayPassPopwindow(this, Config.USERINFO.getU_wallet());
        payPassPopwindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        payPassPopwindow.setInputFinshListener(new InputPayPassPopwindow.InPutPassWordFinshListener() {
            @Override
            public void inputFinsh(String pass) {
                        // USERINFO is read again at submit time instead of reusing the value given
                        // to the popup.
                        presenter.CommitPayPass(Config.USERINFO.getU_wallet(), pass, "");
            }
        });
    }

    @Override
    public void payPassSucess(int cashId) {
        // payPassPopwindow is assigned only in showInputPayPassView, so this callback expects that
        // popup to exist.
        payPassPopwindow.dismiss();
        Intent intent=new Intent(this,WithdrawFinshActivity.class);
        startActivity(intent);
    }

    @Override
    public void payPassError(String error) {

    }
}
