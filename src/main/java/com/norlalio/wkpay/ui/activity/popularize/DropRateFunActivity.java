/*
 * Shows two ways to lower the fee rate, paying or inviting friends, for the fee kind given by the
 * "type" extra. The rate list is reloaded from the presenter on every resume. setData splits the
 * list: the entry with type "0" becomes rateFun1, the paid offer, and any other entry becomes
 * rateFun2, the invite offer. Once the invited count reaches the required count, a confirm dialog
 * and the pay button both apply the drop through the presenter directly. autoDropRateSuccess then
 * closes the screen.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.RateFun;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.DropRateFunPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IDropRateFunView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.ConfrimDilog1;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.List;

public class DropRateFunActivity extends BaseActivity<IDropRateFunView, DropRateFunPresenter> implements View.OnClickListener, IDropRateFunView {

    GreenTitle title;
    TextView tv_drop_type_hit;  //降费类型提示语部分
    TextView tv_drop_pay_money; //降费花费的金额
    TextView tv_drop_rate;
    TextView tv_originalprice;
    TextView tv_hasinvited;
    TextView tv_drop_hit;
    TextView tv_hasinvited1;
    TextView tv_drop_rate1;
    TextView btn_go_pay;
    TextView btn_go_invite;
    TextView tv_ivate_num;
    ConfrimDilog1 dilog;
    /**
     * Fee kind from the intent, default 1. It picks the presenter data and the headline text.
     */
    int type;
    /**
     * Paid offer. It stays null until a type "0" entry arrives, and it is passed to PayActivity.
     */
    RateFun rateFun1;
    /**
     * Invite offer. It is used by the dialog and by the pay button's direct-drop check.
     */
    RateFun rateFun2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_rate_fun);
        type = getIntent().getIntExtra("type", 1);
        title = (GreenTitle) findViewById(R.id.title);
        tv_drop_type_hit = (TextView) findViewById(R.id.tv_drop_type_hit);
        tv_drop_pay_money = (TextView) findViewById(R.id.tv_drop_pay_money);
        tv_drop_rate = (TextView) findViewById(R.id.tv_drop_rate);
        tv_originalprice = (TextView) findViewById(R.id.tv_originalprice);
        tv_hasinvited = (TextView) findViewById(R.id.tv_hasinvited);
        tv_drop_hit = (TextView) findViewById(R.id.tv_drop_hit);
        tv_hasinvited1 = (TextView) findViewById(R.id.tv_hasinvited1);
        tv_drop_rate1 = (TextView) findViewById(R.id.tv_drop_rate1);
        btn_go_pay = (TextView) findViewById(R.id.btn_go_pay);
        btn_go_invite = (TextView) findViewById(R.id.btn_go_invite);
        tv_ivate_num = (TextView) findViewById(R.id.tv_ivate_num);
        btn_go_invite.setOnClickListener(this);
        btn_go_pay.setOnClickListener(this);
        title.setViewsOnClickListener(this);


        // Built once and shown from setData. Affirm reads rateFun2 when it is clicked, so the
        // latest loaded invite offer is applied.
        dilog = new ConfrimDilog1.Builder(this).setContent("您邀请人数已达标,可升级当前费率,是否升级")
                .setLeftBtnStr("否")
                .setRightBtnStr("是")
                .setCallBack(new ConfrimDilog1.ConfrimCallBack() {
                    @Override
                    public void affirm() {
                        presenter.dropRate(rateFun2, type);
                        dilog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dilog.dismiss();
                    }
                })
                .creat();
    }

    @Override
    public DropRateFunPresenter initPresenter() {
        return new DropRateFunPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the counts after returning from the
        // invite or pay screens.
        presenter.loadData(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                return;
            case R.id.btn_go_invite:
                LoginUtil.checkLogin(this);
                Intent intent = new Intent(this, PopularizeShareActivity.class);
                // Passes the displayed price text, currency sign included, as the "money" extra.
                intent.putExtra("money", tv_drop_pay_money.getText().toString());
                startActivity(intent);
                break;
            case R.id.btn_go_pay:
                // The invite target is met when p_number is no greater than x_number. For example,
                // with 5 required and 5 invited, the rate drops directly and the method returns
                // without a transition. With 3 invited, PayActivity opens with rateFun1 instead.
                if (rateFun2 != null && rateFun2.getP_number() <= rateFun2.getX_number()) {
                    presenter.dropRate(rateFun2, type);
                    return;
                } else {
                    intent = new Intent(this, PayActivity.class);
                    intent.putExtra("rateFun1", rateFun1);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
        }
        // Reached by the invite and pay-screen branches and by any other id. The back and
        // direct-drop branches return before it.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    public void setData(List<RateFun> rateFuns) {
        if (rateFuns
                != null && rateFuns.size() > 0) {
            btn_go_invite.setVisibility(View.VISIBLE);
            btn_go_pay.setVisibility(View.VISIBLE);
            for (RateFun rateFun : rateFuns) {
                //支付费用
                if (rateFun.getType().equalsIgnoreCase("0")) {

                    // Types 1 and 2 share one headline. Any other type leaves the headline
                    // unchanged.
                    switch (type) {
                        case 1:
                        case 2:
                            tv_drop_type_hit.setText("付费升级降费率");
                            break;
                        case 3:
                            tv_drop_type_hit.setText("降低银联快捷支付交易手续费");
                            break;
                    }
                    tv_drop_pay_money.setText("￥" + Textutill.formartStr(rateFun.getX_price()));
                    tv_drop_rate.setText("降低交易手续费至" + rateFun.getP_rate() + "%");
                    tv_hasinvited.setText("已邀请" + rateFun.getX_number() + "人,可抵扣" + rateFun.getZ_price() + "元");
                    tv_originalprice.setText("原价:￥" + rateFun.getP_price());

                    rateFun1 = rateFun;
                    btn_go_pay.setText("去付款");
                    //设置中划线
                    tv_originalprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    // Styles the text from index 1 up to the last dot, so for "￥12.50" the bounds
                    // are 1 and 3, covering the whole-number part after the sign. With no dot, the
                    // end is -1.
                    Textutill.setTextStyle(tv_drop_pay_money, tv_drop_pay_money.getText().toString(), 1, tv_drop_pay_money.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(this, 180), getResources().getColor(R.color.black_tv));
                    //邀请费用
                } else {

                    // An entry whose type is not "0", compared case-insensitively, counts as the
                    // invite offer.
                    rateFun2 = rateFun;

                    // Because data reloads on every resume, this prompt can appear again each time
                    // the target is still met.
                    if (rateFun2.getP_number() <= rateFun2.getX_number()) {
                        dilog.show();
                    }
                    tv_drop_hit.setText("邀请好友降费率");
                    tv_drop_rate1.setText("降低交易手续费至" + rateFun.getP_rate() + "%");
                    tv_hasinvited1.setText("已邀请" + rateFun.getX_number() + "人");
                    // Shows the required and invited counts side by side, for example 5 needed and
                    // 3 invited.
                    tv_ivate_num.setText("需邀请" + rateFun.getP_number() + "人" + "    已邀请" + rateFun.getX_number() + "人");
                    btn_go_invite.setText("邀请好友注册");
                }
            }
        }
    }

    @Override
    public void autoDropRateSuccess() {
        finish();
    }
}
