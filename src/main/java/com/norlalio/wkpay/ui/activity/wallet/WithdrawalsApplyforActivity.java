/*
 * Lets the user withdraw the wallet balance to a chosen bank card. Each onResume reloads the cards
 * into mcarInfos and preselects the first; a bottom popup built from that list lets the user pick
 * another card or add one. Submitting asks the presenter for the fee rule, and handlingcharge
 * computes the expected payout into mMoney and opens a confirm dialog whose affirm leads to
 * showInputPayPassView. The entered password is committed with the balance and card id, and
 * payPassSucess opens the record details for the returned cashId and closes this screen.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.model.Rate;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bank.AddNewBankCarActivity;
import com.norlalio.wkpay.ui.activity.wallet.presenter.WithDrawalseApplyPresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IWithdrawalsApplyView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.ConfrimDilog;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.InputPayPassPopwindow;
import com.norlalio.wkpay.widget.SelBankPopWind;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WithdrawalsApplyforActivity extends BaseActivity<IWithdrawalsApplyView, WithDrawalseApplyPresenter>
        implements View.OnClickListener, IWithdrawalsApplyView {

    GreenTitle title;
    RelativeLayout rl_bank_sel;
    ImageView im_bank_icon;
    TextView tv_bank_name;
    TextView tv_bank_num;
    TextView tv_input_money;
    TextView btn_finsh;
    SelBankPopWind popWind;
    TextView tv_hit_info;
    RelativeLayout rootView;
    /**
     * Card list shared with each new SelBankPopWind; setCarInfo clears and refills it in place.
     */
    List<MyBankInfo> mcarInfos;
    /**
     * Card used for the withdrawal: by default the first loaded card, or the one picked in the
     * popup.
     */
    MyBankInfo myBankInfo;
    /**
     * Confirm-dialog callbacks: affirm goes on to the password step through the presenter, and
     * cancel adds no action.
     */
    ConfrimDilog.ConfrimCallBack callBack = new ConfrimDilog.ConfrimCallBack() {
        @Override
        public void cancel() {

        }

        @Override
        public void affirm() {
            presenter.showConfirmPass();
        }
    };
    InputPayPassPopwindow payPassPopwindow;
    /**
     * Expected payout (balance minus fee), set in handlingcharge and shown in the password popup.
     */
    private double mMoney = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcarInfos = new ArrayList();
        setContentView(R.layout.activity_withdrawals_applyfor);

        title = (GreenTitle) findViewById(R.id.title);
        rl_bank_sel = (RelativeLayout) findViewById(R.id.rl_bank_sel);
        im_bank_icon = (ImageView) findViewById(R.id.im_bank_icon);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        tv_input_money = (TextView) findViewById(R.id.tv_input_money);
        btn_finsh = (TextView) findViewById(R.id.btn_finsh);
        rootView = (RelativeLayout) findViewById(R.id.activity_withdrawals_applyfor);
        tv_hit_info = (TextView) findViewById(R.id.tv_hit_info);

        title.setViewsOnClickListener(this);
        rl_bank_sel.setOnClickListener(this);
        btn_finsh.setOnClickListener(this);
        // The balance is shown only once user info is loaded; the part before the decimal point is
        // restyled from index 0, with a size converted from 200 pixels and the given colour.
        if (Config.USERINFO != null) {
            tv_input_money.setText(Textutill.formartMoney(Config.USERINFO.getU_wallet()));
            Textutill.setTextStyle(tv_input_money, tv_input_money.getText().toString(), 0, tv_input_money.getText().toString().indexOf("."), (int) DensityUtils.px2sp(this, 200), Color.parseColor("#f3c54e"));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows a card just added through AddNewBankCarActivity; the
        // button is re-enabled here until setBtnEnble says otherwise.
        presenter.getNewCarInfo();
        btn_finsh.setBackgroundResource(R.drawable.btn_round_bg);
        btn_finsh.setEnabled(true);
    }

    @Override
    public WithDrawalseApplyPresenter initPresenter() {
        return new WithDrawalseApplyPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bank_sel:
                // A new popup is built on each tap from the current card list.
                popWind = new SelBankPopWind(this, mcarInfos);
                popWind.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popWind.setSelItemCallBackListener(new SelBankPopWind.SelItemCallBackListener() {


                    @Override
                    public void onItemClick(MyBankInfo bankInfo) {

                        myBankInfo = bankInfo;
                        tv_bank_name.setText(bankInfo.getB_account());
                        // Shows the card's last six characters, so it expects a card string of at
                        // least six.
                        tv_bank_num.setText("尾号:" + bankInfo.getB_card().substring(bankInfo.getB_card().length() - 6, bankInfo.getB_card().length()));
                        Glide.with(context).load("http://pay.example/FastPay/" + bankInfo.getImg()).into(im_bank_icon);


                    }

                    @Override
                    public void addNewBankCar() {
                        Intent intent = new Intent(WithdrawalsApplyforActivity.this, AddNewBankCarActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.btn_finsh:

                // A balance that parses to exactly 0 stops here with a short message. Otherwise,
                // including when no user info is loaded, the presenter fetches the fee rule, which
                // arrives in handlingcharge.
                if (Config.USERINFO != null && Double.parseDouble(Config.USERINFO.getU_wallet()) == 0) {
                    T.showShort(this, "余额小于最小提现金额");
                } else {
                    presenter.gethandlingcharge();
                }


                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open bank popup; the title's left icon also goes through here.
        if (popWind != null && popWind.isShowing()) {
            popWind.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setCarInfo(List<MyBankInfo> carInfos) {
        // A null list counts as empty. On empty input the shared list is cleared, but the chosen
        // card and its views are left as they were.
        if (carInfos == null) {
            carInfos = new ArrayList<>();
        }
        mcarInfos.clear();
        mcarInfos.addAll(carInfos);
        if (carInfos.isEmpty()) {
            return;
        }
        myBankInfo = carInfos.get(0);

        Glide.with(context).load("http://pay.example/FastPay/" + myBankInfo.getImg()).into(im_bank_icon);
        tv_bank_name.setText(myBankInfo.getB_account());
        tv_bank_num.setText("尾号:" + myBankInfo.getB_card().substring(myBankInfo.getB_card().length() - 6, myBankInfo.getB_card().length()));
    }

    @Override
    public void handlingcharge(Rate ratebean) {

        // Minimum and balance are parsed as BigDecimal from strings and then turned into doubles.
        // The withdrawal goes ahead only if the balance is strictly above the minimum: a balance
        // of 100.00, minimum 10 and fee 2 give mMoney 98.0, while a balance equal to the minimum
        // gets the too-little dialog.
        BigDecimal bd = new BigDecimal(ratebean.getMinCashMoney());
        double db = bd.doubleValue();

        BigDecimal bd1 = new BigDecimal(Config.USERINFO.getU_wallet());
        double db1 = bd1.doubleValue();
        if (db < db1) {
            mMoney = db1 - ratebean.getFee_money();
            new ConfrimDilog.Builder(this)
                    .setImgid(R.mipmap.withdraw_icon)
                    .setCallBack(callBack)
                    .setContent("本次提现须收手续费" + ratebean.getFee_money() + "元,预计实际到帐" +
                            Textutill.formartMoney(String.valueOf(mMoney)) + "元,平台审核立即结算到您的账户。")
                    .setLeftBtnStr("取消")
                    .setRightBtnStr("确认")
                    .creat()
                    .show();
        } else {
            ToastShow.showCustomDialog("金额太少了,多攒点再来吧", this);
        }
    }


    /**
     * 设置控件的可用性
     */
    @Override
    public void setBtnEnble(boolean enble, String begintime, String endtime) {

        // The button's look and enabled state follow enble, and the hint shows the permitted time
        // window passed in.
        if (enble) {
            btn_finsh.setBackgroundResource(R.drawable.btn_round_bg);
        } else {
            btn_finsh.setBackgroundResource(R.drawable.btn_round_enb);
        }
        btn_finsh.setEnabled(enble);
        tv_hit_info.setText("温馨提示：银行可提现时间为 " + begintime + "–" + endtime + " ，请各位商家合理安排提现时间。");
    }

    @Override
    public void showInputPayPassView() {
        // The popup shows the formatted expected payout, not the balance.
        payPassPopwindow = new InputPayPassPopwindow(this, Textutill.formartMoney("" + mMoney));
        payPassPopwindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        payPassPopwindow.setInputFinshListener(new InputPayPassPopwindow.InPutPassWordFinshListener() {
            @Override
            public void inputFinsh(String pass) {
                // The amount sent is the balance shown in tv_input_money, not mMoney. The card
                // sent is the current myBankInfo; without one the presenter asks for a card.
                presenter.CommitPayPass(Textutill.formartMoney(tv_input_money.getText().toString()), pass, myBankInfo == null ? "" : String.valueOf(myBankInfo.getId()));
            }
        });
    }

    @Override
    public void payPassSucess(int cashId) {
        // The popup is dismissed, the details screen is opened with the new cashId, and this
        // screen is finished so that back does not return to the form.
        payPassPopwindow.dismiss();
        Intent intent = new Intent(this, WithdrawalRecordDetailsActivity.class);
        intent.putExtra("cashId", cashId);
        startActivity(intent);
        finish();
    }

    @Override
    public void payPassError(String err) {
        T.showShort(this, err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
