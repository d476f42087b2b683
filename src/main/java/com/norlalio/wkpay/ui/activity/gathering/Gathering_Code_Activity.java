/*
 * Shows a payment QR code for an amount and polls the order until it is paid. onCreate reads the
 * amount and the type from the Intent, with type defaulting to 1, and sets the prompt and title
 * for types 1 and 2. Each onResume asks the presenter for the code. setData loads the code image
 * and starts a once-a-second check of the deal's state. The check is bound to the STOP event, so
 * it ends when the page is hidden and starts again with the next fetch. paySuccess opens the bill
 * details for the deal and closes this page.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.Gathering_CodePersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGathering_CodeView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description: 生产二维码的页面
 */
@Deprecated
public class Gathering_Code_Activity extends BaseActivity<IGathering_CodeView, Gathering_CodePersenter> implements View.OnClickListener, IGathering_CodeView {
    GreenTitle pay_code_title;
    ImageView im_pay_code;
    TextView tv_hit_pay;
    TextView tv_pay_money;

    TextView tv_scan;
    String money;
    int type;
    TextView tv_paycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        money = getIntent().getStringExtra("money");
        // 1 sets the Alipay prompt and title, and 2 the WeChat ones; other values set neither.
        type = getIntent().getIntExtra("curtype", 1);
        setContentView(R.layout.activity_gathering_code);
        pay_code_title = (GreenTitle) findViewById(R.id.pay_code_title);
        tv_hit_pay = (TextView) findViewById(R.id.tv_hit_pay);
        im_pay_code = (ImageView) findViewById(R.id.im_pay_code);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_scan = (TextView) findViewById(R.id.tv_scan);
        tv_paycode = (TextView) findViewById(R.id.tv_paycode);
        pay_code_title.setViewsOnClickListener(this);
        tv_scan.setOnClickListener(this);
        tv_pay_money.setText("￥" + money + "元");
        switch (type) {
            case 1:
                tv_hit_pay.setText("请使用支付宝扫我哟");
                pay_code_title.setTitle_tv("支付宝支付");
                break;
            case 2:
                tv_hit_pay.setText("请使用微信扫我哟");
                pay_code_title.setTitle_tv("微信支付");
                break;
        }
        // Styles the text from index 1, just after the currency sign, up to the last dot. For
        // "￥12.50元" the dot is at index 3, so the call gets start 1 and end 3, which covers "12".
        Textutill.setTextStyle(tv_pay_money, tv_pay_money.getText().toString(), 1, tv_pay_money.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(this, 240), R.color.black_tv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate requests the code again after each return to
        // the page, which restarts the polling that STOP ended.
        presenter.getPayCode(money, type);
    }

    @Override
    public Gathering_CodePersenter initPresenter() {
        return new Gathering_CodePersenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_paycode.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
            case R.id.tv_scan:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setData(final ER_CodeBean er_codeBean) {
        // The disk cache is turned off, so no image saved from an earlier load is read for this
        // code. The interval has no initial delay, so the first order check runs at once, and each
        // tick is delivered on the main thread.
        Glide.with(this).load(er_codeBean.getImg()).skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.NONE).into(im_pay_code);
        // 每秒查询一次订单状态,直到页面停止
        Observable.interval(0L, 1L, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).
                compose(bindUntilEvent(ActivityEvent.STOP)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        presenter.checkOrderState(er_codeBean.getDealID());
                    }
                });
    }

    @Override
    public void paySuccess(String dealID) {
        Intent intent = new Intent(this, BillDetailsActivity.class);
        // dealID must be integer text, because Integer.parseInt throws otherwise. finish() removes
        // the code page from the back stack, and stopping it ends the polling.
        intent.putExtra("deal_id", Integer.parseInt(dealID));
        startActivity(intent);
        finish();
    }
}
