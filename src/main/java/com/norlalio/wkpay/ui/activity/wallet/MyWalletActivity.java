/*
 * Shows the wallet balance and routes to withdrawal, withdrawal records and home tabs. onCreate
 * first fills the balance from the global Config.USERINFO, or ￥0.0 when it is null. Each onResume
 * then asks the presenter for fresh user info, and setMyMoney is the view callback that redraws
 * the three amounts. The three protected rows share one gate on LoginUtil.checkLogin. Two home
 * shortcuts pass the tab to open through the static Config.po before starting HomeActivity and
 * finishing this screen.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.wallet.presenter.MyWalletPresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IMyWalletView;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity<IMyWalletView, MyWalletPresenter> implements View.OnClickListener,IMyWalletView {




    GreenTitle wallet_title;
    RelativeLayout rl_tixian;
    RelativeLayout rl_tixian_reco;
    RelativeLayout rl_tuiguang;
    TextView tv_balance;
    /**
     * tv_my_money shows the deal amount and tv_fr_money the total profit; both are filled only in
     * setMyMoney.
     */
    TextView tv_my_money, tv_fr_money;
    LinearLayout ll_gathering_count, ll_fr_count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        wallet_title = (GreenTitle) findViewById(R.id.wallet_title);
        tv_balance= (TextView) findViewById(R.id.tv_balance);
        rl_tixian = (RelativeLayout) findViewById(R.id.rl_tixian);
        rl_tixian_reco= (RelativeLayout) findViewById(R.id.rl_tixian_reco);
        rl_tuiguang = (RelativeLayout) findViewById(R.id.rl_tuiguang);
        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_fr_money = (TextView) findViewById(R.id.tv_fr_money);
        ll_gathering_count = (LinearLayout) findViewById(R.id.ll_gathering_count);
        ll_fr_count = (LinearLayout) findViewById(R.id.ll_fr_count);
        wallet_title.setViewsOnClickListener(this);
        rl_tixian.setOnClickListener(this);
        rl_tixian_reco.setOnClickListener(this);
        rl_tuiguang.setOnClickListener(this);
        if (Config.USERINFO != null) {
            // This is only the initial value from cached user info; setMyMoney overwrites it
            // whenever it is called.
            tv_balance.setText("￥" + Textutill.formartMoney(Config.USERINFO.getU_wallet()));
        } else {
            tv_balance.setText("￥0.0");
        }
        ll_gathering_count.setOnClickListener(this);
        ll_fr_count.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, not only on creation, so the amounts are
        // requested again each time the screen comes back.
        presenter.getUserInFo();
    }
    @Override
    public MyWalletPresenter initPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gathering_count:
                // Config.po is global state written before HomeActivity starts. The value 1 here
                // versus 2 for the profit row is the only difference between the two shortcuts.
                // finish() takes this screen off the back stack, so Back from home does not return
                // here.
                Intent intent = new Intent(context, HomeActivity.class);
                Config.po=1;
                startActivity(intent);
                finish();
                break;
            case R.id.ll_fr_count:
                Intent intent2 = new Intent(context, HomeActivity.class);
                Config.po=2;
                startActivity(intent2);
                finish();
                break;
            case R.id.rl_tixian:
                // Gate values: 0 opens login, 1 shows a pending-review dialog, and 2 opens the
                // authentication options. Any other value, for example 3, counts as allowed and
                // opens the withdrawal request screen.
                switch (LoginUtil.checkLogin(context)) {
                    case 0:
                        startActivity(new Intent(context, LoginActivity.class));
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后....", context);
                        break;
                    case 2:
                        Intent popIntent = new Intent(context, AuthenticationOptionActivity.class);
                        context.startActivity(popIntent);
                        break;
                    default:
                        startActivity(new Intent(this, WithdrawalsApplyforActivity.class));
                        break;

                }

                break;
            case R.id.rl_tixian_reco:
                // Same gate as the withdrawal row; only the allowed branch differs, opening the
                // withdrawal record list.
                switch (LoginUtil.checkLogin(context)) {
                    case 0:
                        startActivity(new Intent(context, LoginActivity.class));
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后....", context);
                        break;
                    case 2:
                        Intent popIntent = new Intent(context, AuthenticationOptionActivity.class);
                        context.startActivity(popIntent);
                        break;
                    default:
                        startActivity(new Intent(this, WithdrawalRecordActivity.class));
                        break;

                }

                break;
            case R.id.rl_tuiguang:
                // Same gate again, but unlike the other two rows the allowed branch leaves this
                // screen by finishing it.
                switch (LoginUtil.checkLogin(context)) {
                    case 0:
                        startActivity(new Intent(context, LoginActivity.class));
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后....", context);
                        break;
                    case 2:
                        Intent popIntent = new Intent(context, AuthenticationOptionActivity.class);
                        context.startActivity(popIntent);
                        break;
                    default:
                        // Config.po=2, as for ll_fr_count.
                        Intent i = new Intent(this, HomeActivity.class);
                        Config.po=2;
                        startActivity(i);
                        finish();
                        break;

                }

                break;

            // The back icon from the title bar is delivered here through setViewsOnClickListener.
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }


    }

    @Override
    public void setMyMoney(String money) {
        // The money argument becomes the balance, but the deal and profit amounts are read from
        // Config.USERINFO. That global must therefore be non-null and already up to date when this
        // is called. Both numeric getters are turned into strings with String.valueOf before
        // formatting.
        tv_balance.setText("￥" + Textutill.formartMoney(money));
        tv_my_money.setText("￥" + Textutill.formartMoney(String.valueOf(Config.USERINFO.getDeal_money())));
        tv_fr_money.setText("￥" + Textutill.formartMoney(String.valueOf(Config.USERINFO.getAllProfit())));

    }
}
