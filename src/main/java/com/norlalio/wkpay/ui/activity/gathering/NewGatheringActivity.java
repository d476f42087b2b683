/*
 * Lets the merchant key in an amount on an on-screen keypad, pick a payment type, and then ask
 * NewGatheringPresenter for payment channels. Digit, delete and clear taps send the tapped key's
 * label and the current EditText text to the presenter, and this activity never edits the amount
 * itself. Results come back through the INewGatheringView callbacks: setRes replaces the amount
 * text, goToChanelList opens ChannelListActivity with the formatted amount and payType, and
 * noChanel shows a dialog. The radio group listener keeps payType and the pay button's background
 * color in step.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.NewGatheringPresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.INewGatheringView;
import com.norlalio.wkpay.ui.activity.popularize.RateStoreActivity;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.ToastUtil;

/**
 * 新收款
 */
public class NewGatheringActivity extends BaseActivity<INewGatheringView, NewGatheringPresenter> implements View.OnClickListener, INewGatheringView {

    GreenTitle gathering_title;
    RadioGroup rg_paytype;
    TextView tv_drop_rate;
    EditText edt_money;
    TextView tv_one, tv_four, tv_seven, tv_zero;
    TextView tv_two, tv_five, tv_eight, tv_dou_zero;
    TextView tv_three, tv_six, tv_nine, tv_potion;
    TextView tv_clear;
    TextView tv_go_pay;
    ImageButton imb_del;

    /**
     * Starts at 3, the value the listener assigns for rb_unionpay. It changes only when rg_paytype
     * reports a new checked id, and the same value goes to getChannelList and to the curtype
     * extra.
     */
    int payType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gathering);
        initview();
        // Each case sets payType and recolors tv_go_pay. A checked id outside these four cases
        // leaves both unchanged.
        rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wx_pay:
                        payType = 2;
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.wx_c));
                        break;
                    case R.id.rb_alipay:
                        payType = 1;
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.ali_c));
                        break;
                    case R.id.rb_unionpay:
                        payType = 3;
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.union_c));
                        break;
                    case R.id.rb_qqpay:
                        payType = 4;
                        tv_go_pay.setBackgroundColor(getResources().getColor(R.color.qq_c));
                        break;
                }

            }
        });
    }

    /**
     * Must run after setContentView, because findViewById looks up views in that layout. Every key
     * and the title share this activity as their listener, so onClick must tell them apart by view
     * id.
     */
    private void initview() {

        gathering_title = (GreenTitle) findViewById(R.id.gathering_title);
        rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
        tv_drop_rate = (TextView) findViewById(R.id.tv_drop_rate);
        edt_money = (EditText) findViewById(R.id.edt_money);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_seven = (TextView) findViewById(R.id.tv_seven);
        tv_zero = (TextView) findViewById(R.id.tv_zero);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_five = (TextView) findViewById(R.id.tv_five);
        tv_eight = (TextView) findViewById(R.id.tv_eight);
        tv_dou_zero = (TextView) findViewById(R.id.tv_dou_zero);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_six = (TextView) findViewById(R.id.tv_six);
        tv_nine = (TextView) findViewById(R.id.tv_nine);
        tv_potion = (TextView) findViewById(R.id.tv_potion);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        imb_del = (ImageButton) findViewById(R.id.imb_del);

        // The title's clicks arrive in onClick too, and only im_left_menu is handled there.
        gathering_title.setViewsOnClickListener(this);
        tv_drop_rate.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_seven.setOnClickListener(this);
        tv_zero.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_eight.setOnClickListener(this);
        tv_dou_zero.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        tv_nine.setOnClickListener(this);
        tv_potion.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        imb_del.setOnClickListener(this);


    }

    @Override
    public NewGatheringPresenter initPresenter() {
        return new NewGatheringPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                //返回
                onBackPressed();
                break;
            case R.id.tv_drop_rate:
                //查看费率
                startActivity(new Intent(NewGatheringActivity.this, RateStoreActivity.class));
                // Finishing right after starting RateStoreActivity takes this screen off the back
                // stack, so the typed amount is discarded and going back does not return here.
                finish();
                break;
            case R.id.tv_one:
            case R.id.tv_four:
            case R.id.tv_seven:
            case R.id.tv_zero:
            case R.id.tv_two:
            case R.id.tv_five:
            case R.id.tv_eight:
            case R.id.tv_dou_zero:
            case R.id.tv_three:
            case R.id.tv_six:
            case R.id.tv_nine:
            case R.id.tv_potion:
                // All twelve keypad keys share this branch, and the key's displayed text is the
                // input token. Changing a key's label in the layout changes what the presenter
                // receives.
                TextView tv = (TextView) v;
                presenter.calculation(tv.getText().toString(), edt_money.getText().toString());
                break;
            case R.id.imb_del:
                //删除
                presenter.delEdtVal(edt_money.getText().toString());
                break;
            case R.id.tv_clear:
                //清空
                presenter.clear();

                break;
            case R.id.tv_go_pay:
                //收款
                String s = edt_money.getText().toString();
                // isEmpty is checked first, so parseDouble is never given an empty string.
                // Non-positive amounts are rejected as well: "0.00" parses to 0.0, which is <= 0,
                // so the toast shows instead of a channel request.
                if (TextUtils.isEmpty(s)||Double.parseDouble(s)<=0) {
                    new ToastUtil(context, R.layout.toast_center, "请输入收款金额").show(2000);
                } else {
                    // The currently selected payType decides which channels are requested.
                    presenter.getChannelList(payType);
                }

                break;
        }
    }

    /**
     * The only place in this class where the amount text is written; keypad, delete and clear all
     * end here.
     */
    @Override
    public void setRes(String s) {
        edt_money.setText(s);
    }

    @Override
    public void goToChanelList() {
        Intent intent = new Intent(NewGatheringActivity.this, ChannelListActivity.class);
        // The amount is formatted by Textutill.formartMoney before sending. The keys "money" and
        // "curtype" match the extras that NewScanActivity and PayCodeActivity read.
        intent.putExtra("money", Textutill.formartMoney(edt_money.getText().toString()));
        intent.putExtra("curtype", payType);
        startActivity(intent);
        // Plays a slide-in-from-right transition in place of the default animation.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void noChanel() {
        ToastShow.showCustomDialog("您当前暂无可用通道",this);
    }
}
