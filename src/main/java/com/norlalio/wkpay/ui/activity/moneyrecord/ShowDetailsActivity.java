/*
 * Shows one settlement record. The record id comes from the starting intent and is passed to the
 * presenter on every resume. The presenter answers through showDetail, which fills the name,
 * account, masked card number, amounts and state into text views. Amounts are formatted by
 * Textutill and prefixed with the yuan sign. The total and the actual amount then get a text style
 * over their whole-number part.
 */
package com.norlalio.wkpay.ui.activity.moneyrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.AutoClearMoneyDetails;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.moneyrecord.presenter.ShowDetailsPresenter;
import com.norlalio.wkpay.ui.activity.moneyrecord.view.IShowDetailsView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

@Deprecated
public class ShowDetailsActivity extends BaseActivity<IShowDetailsView,ShowDetailsPresenter> implements View.OnClickListener,IShowDetailsView {
    GreenTitle title;
    TextView tv_name,tv_bank_name,tv_bankcar_num,tv_money,tv_payee_amount,//收款
            tv_p_earnings,//收益
            tv_up_money,//升级金额
            tv_actual_appropriation,//实际拨付
            tv_state;
    int c_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details);
        // Defaults to 0 when the intent carries no c_id.
        c_id=getIntent().getIntExtra("c_id",0);
        title = (GreenTitle) findViewById(R.id.title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bankcar_num = (TextView) findViewById(R.id.tv_bankcar_num);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_payee_amount = (TextView) findViewById(R.id.tv_payee_amount);
        tv_p_earnings = (TextView) findViewById(R.id.tv_p_earnings);
        tv_up_money = (TextView) findViewById(R.id.tv_up_money);
        tv_actual_appropriation = (TextView) findViewById(R.id.tv_actual_appropriation);
        tv_state = (TextView) findViewById(R.id.tv_state);
        title.setViewsOnClickListener(this);
    }

    @Override
    public ShowDetailsPresenter initPresenter() {
        return new ShowDetailsPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the record again each time the screen comes
        // back to the front.
        presenter.getDetailsMoneyAuto(c_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showDetail(AutoClearMoneyDetails data) {
        tv_name.setText(data.getB_name());
        tv_bank_name.setText(data.getB_account());
        // Masks the card number: longer than 16 characters uses 6+9+4 digits, so a 19-digit number
        // keeps its first 6 and last 4; otherwise 6+6+4 fits a 16-digit number. A number of
        // another length, such as 18 digits, matches neither pattern and replaceAll leaves it
        // unchanged.
        tv_bankcar_num.setText(data.getB_card().length()>16?data.getB_card().replaceAll("(\\d{6})\\d{9}(\\d{4})","$1***********$2"):data.getB_card().replaceAll("(\\d{6})\\d{6}(\\d{4})","$1***********$2"));
        tv_money.setText("￥"+ Textutill.formartStr(data.getC_money()));//结算总额
        tv_payee_amount.setText("+￥"+Textutill.formartStr(data.getMoney_deal()));//实际结算
        tv_p_earnings.setText("+￥"+Textutill.formartStr(data.getMoney_profit()));//利润
        tv_up_money.setText("+￥"+Textutill.formartStr(data.getMoney_rate()));//升级金额
        // Shows the same money_deal value as the payee amount, without the plus sign.
        tv_actual_appropriation.setText("￥"+Textutill.formartStr(data.getMoney_deal()));
        // c_state is parsed as an integer; 1 shows success in green and any other number shows
        // failure in red.
        if(Integer.parseInt(data.getC_state())==1){
            tv_state.setText("结算成功");
            tv_state.setTextColor(getResources().getColor(R.color.green));
        }else{
            tv_state.setText("结算失败");
            tv_state.setTextColor(getResources().getColor(R.color.red));
        }
        // The range passed runs from index 1, just past the yuan sign, to the last dot, so for
        // "￥12.50" it is 1 to 3, covering "12"; the sizes come from px2sp of 240 and 200.
        Textutill.setTextStyle(tv_money,tv_money.getText().toString(),1,tv_money.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(this, 240),R.color.black_tv);
        Textutill.setTextStyle(tv_actual_appropriation,tv_actual_appropriation.getText().toString(),1,tv_actual_appropriation.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(this, 200),R.color.black_tv);
    }
}
