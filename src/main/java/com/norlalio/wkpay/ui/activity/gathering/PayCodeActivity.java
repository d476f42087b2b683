/*
 * Shows a QR code that the customer scans to pay the amount and type given in the "money" and
 * "curtype" extras. onCreate fills the labels for the type, styles the amount and asks
 * PayCodePersenter for the code. setData loads the image and then polls the order state every five
 * seconds until the activity is destroyed, and paySuccess opens the bill details and finishes.
 * Share and save take a screenshot of ll_rootview, and im_title_right opens NewScanActivity with
 * the same amount and type.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.ER_CodeBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.PayCodePersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPayCodeView;
import com.norlalio.wkpay.utill.DateUtils;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.ScreenShot;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.PayCodeShare_Dilog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 扫码支付
 */
public class PayCodeActivity extends BaseActivity<IPayCodeView, PayCodePersenter> implements View.OnClickListener, IPayCodeView {
    GreenTitle title;
    ImageView im_pay_code;
    TextView tv_hit_pay;
    TextView tv_pay_money;
    TextView tv_pay_hit_shore;
    TextView tv_paycode_hit;
    LinearLayout ll_rootview;

    String money;
    int type;
    TextView tv_pay_svae;
    TextView tv_pay_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code);

        title = (GreenTitle) findViewById(R.id.title);
        tv_hit_pay = (TextView) findViewById(R.id.tv_hit_pay);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_pay_hit_shore = (TextView) findViewById(R.id.tv_pay_hit_shore);
        tv_paycode_hit = (TextView) findViewById(R.id.tv_paycode_hit);
        tv_pay_share = (TextView) findViewById(R.id.tv_pay_share);
        tv_pay_svae = (TextView) findViewById(R.id.tv_pay_svae);
        im_pay_code = (ImageView) findViewById(R.id.im_pay_code);
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);

        title.setViewsOnClickListener(this);
        tv_pay_share.setOnClickListener(this);
        tv_pay_svae.setOnClickListener(this);


        money = getIntent().getStringExtra("money");
        // Defaults to 1 when the extra is missing.
        type = getIntent().getIntExtra("curtype", 1);

        tv_pay_money.setText("￥" + money + "元");


        // Types 1, 2 and 4 have their own texts; type 3 or any other value keeps the layout
        // defaults.
        switch (type) {
            case 1:
                tv_hit_pay.setText("支付宝支付");
                title.setTitle_tv("支付宝支付");
                tv_paycode_hit.setText("请打开支付宝扫一扫向商家付款，请谨慎支付，谨防诈骗");
                break;
            case 2:
                tv_hit_pay.setText("微信支付");
                title.setTitle_tv("微信支付");
                tv_paycode_hit.setText("请打开微信扫一扫向商家付款，请谨慎支付，谨防诈骗");
                break;
            case 4:
                tv_hit_pay.setText("QQ钱包支付");
                title.setTitle_tv("QQ钱包支付");
                tv_paycode_hit.setText("请打开QQ扫一扫向商家付款，请谨慎支付，谨防诈骗");
                break;
        }
        // Reads the merchant name from the shared Config.USERINFO, so that must be filled before
        // this screen opens.
        tv_pay_hit_shore.setText(Config.USERINFO.getU_merchant() + "向你发起收款");
        // Uses the same span rule as the amount label in NewScanActivity: from index 1, after "￥",
        // to the last '.'.
        Textutill.setTextStyle(tv_pay_money,
                tv_pay_money.getText().toString(),
                1,
                tv_pay_money.getText().toString().lastIndexOf("."),
                (int) DensityUtils.px2sp(context, 240),
                R.color.black_tv);

        // The code is requested once per creation, not in onResume, so returning to this screen
        // does not fetch a new code.
        presenter.getPayCode(money, type);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public PayCodePersenter initPresenter() {
        return new PayCodePersenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.im_title_right:
                // Hands the same amount and type to the scanner screen; this activity stays open
                // underneath it.
                Intent intent = new Intent(context, NewScanActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("curtype", type);
                startActivity(intent);
                break;
            case R.id.tv_pay_share:
                // Captures ll_rootview as a bitmap, which includes the code image and labels, and
                // gives it to the share dialog.
                Bitmap save = ScreenShot.takeScreenShot(ll_rootview, this);
                new PayCodeShare_Dilog(context, R.style.my_dialog, save).show();
                break;
            case R.id.tv_pay_svae:
                //保存截图
                ScreenShot.shoot(PayCodeActivity.this, ll_rootview, DateUtils.getDateTime() + "-" + money + "_code.jpg");
                break;
        }
    }

    String codeurl = "";

    @Override
    public void setData(final ER_CodeBean er_codeBean) {

        // Keeps the latest code image URL; setData is the only method here that writes it.
        codeurl = er_codeBean.getImg();

        // DiskCacheStrategy.NONE keeps the image off disk, so each load fetches it again. The same
        // mipmap is shown while loading and on error.
        Glide.with(context).load(er_codeBean.getImg()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.no_scan_code)
                .error(R.mipmap.no_scan_code)
                .into(im_pay_code);

        // interval(0, 5) fires at once and then every five seconds. bindUntilEvent(DESTROY) ends
        // the polling when the activity is destroyed, and observeOn puts each presenter call on
        // the main thread. Every call to setData starts its own poller.
        Observable.interval(0, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        //轮询查询订单状态
                        presenter.checkOrderState(er_codeBean.getDealID());
                    }
                });

    }

    @Override
    public void paySuccess(String deal_id) {

        Intent intent = new Intent(context, BillDetailsActivity.class);
        // Parses the deal id to an int for BillDetailsActivity, then finishes so back does not
        // return to a paid code.
        intent.putExtra("deal_id", Integer.parseInt(deal_id));
        startActivity(intent);
        finish();
    }

}
