/*
 * Menu screen with three rows that each open a record list: balance changes, withdrawals and
 * promotion records. The activity is its own click listener for the three rows and for the title
 * bar's views. Every row opens its screen with a slide transition.
 */
package com.norlalio.wkpay.ui.activity.moneyrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeRecordActivity;
import com.norlalio.wkpay.ui.activity.wallet.WithdrawalRecordActivity;
import com.norlalio.wkpay.widget.GreenTitle;

public class MoneyRecordActivity extends Activity implements View.OnClickListener {
    GreenTitle title;
    LinearLayout ll_balance_reco, ll_withdraw_reco, ll_generalize_reco;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record);
        title = (GreenTitle) findViewById(R.id.title);
        ll_balance_reco = (LinearLayout) findViewById(R.id.ll_balance_reco);
        ll_withdraw_reco = (LinearLayout) findViewById(R.id.ll_withdraw_reco);
        ll_generalize_reco = (LinearLayout) findViewById(R.id.ll_generalize_reco);
        title.setViewsOnClickListener(this);
        ll_balance_reco.setOnClickListener(this);
        ll_withdraw_reco.setOnClickListener(this);
        ll_generalize_reco.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_balance_reco://余额变动记录
                startActivity(new Intent(this, MoneyRecordListActivity.class));
                break;
            case R.id.ll_withdraw_reco://提现记录
                startActivity(new Intent(this, WithdrawalRecordActivity.class));
                break;
            case R.id.ll_generalize_reco://推广记录
                startActivity(new Intent(this, PopularizeRecordActivity.class));
                break;
            // The title's left button goes back and returns early, so the slide animation below
            // only follows starting one of the three screens.
            case R.id.im_left_menu:
                onBackPressed();
                return;
        }
        // An id that matches no case also reaches this call without starting anything.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
