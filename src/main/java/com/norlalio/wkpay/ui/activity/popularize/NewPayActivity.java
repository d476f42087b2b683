/*
 * Shows a scan-to-pay screen for one payment method and lets the user save it as an image.
 * onCreate reads the method code, the RateFun and a type from the Intent, then hands them to
 * NewPayPresenter: showType picks the method branding and getPay_code fetches the order, which
 * comes back through showView. showWx and showAli only restyle the header, and the save button
 * captures rootView to a file.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.Er_PayInfo;
import com.norlalio.wkpay.model.RateFun;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.NewPayPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.INewPayView;
import com.norlalio.wkpay.utill.ScreenShot;
import com.norlalio.wkpay.widget.GreenTitle;

public class NewPayActivity extends BaseActivity<INewPayView, NewPayPresenter> implements View.OnClickListener, INewPayView {
    /**
     * Method code from the launching Intent; PayActivity sends 2 from its WeChat row and 1 from
     * its Alipay row, and 0 is used when the extra is absent.
     */
    int payfun;
    RateFun rateFun;
    int type;
    GreenTitle title;
    ImageView im_pay_fun_icon;
    TextView tv_pay_fun,tv_pay_fun_hit,tv_pay_money;
    LinearLayout ll_pay_bg,rootView;
    Button btn_save_album;
    ImageView im_pay_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay);
        title=(GreenTitle)findViewById(R.id.title);
        im_pay_fun_icon=(ImageView)findViewById(R.id.im_pay_fun_icon);
        tv_pay_fun=(TextView)findViewById(R.id.tv_pay_fun);
        tv_pay_fun_hit=(TextView)findViewById(R.id.tv_pay_fun_hit);
        ll_pay_bg=(LinearLayout)findViewById(R.id.ll_pay_bg);
        tv_pay_money=(TextView)findViewById(R.id.tv_pay_money);
        im_pay_code=(ImageView)findViewById(R.id.im_pay_code);
        btn_save_album=(Button)findViewById(R.id.btn_save_album);
        rootView=(LinearLayout)findViewById(R.id.rootView);
        title.setViewsOnClickListener(this);
        btn_save_album.setOnClickListener(this);
        payfun=getIntent().getIntExtra("pay_fun", 0);
        rateFun=getIntent().getParcelableExtra("rateFun");
        // Defaults to 1 when the caller sets no "type" extra; PayActivity always sets it, possibly
        // to its own default of -1.
        type=getIntent().getIntExtra("type", 1);
        // Branding is chosen before the payment request so the header is styled while the code is
        // still loading.
        presenter.showType(payfun);
        presenter.getPay_code(rateFun, payfun, type);
    }

    @Override
    public NewPayPresenter initPresenter() {
        return new NewPayPresenter();
    }

    @Override
    public void showView(Er_PayInfo payInfo) {
        tv_pay_money.setText("￥"+payInfo.getPayMoney());
        // The placeholder fills the code image until Glide finishes loading the returned URL, and
        // stays if the load never completes.
        Glide.with(context).load(payInfo.getQrurl()).placeholder(R.mipmap.code_bg).into(im_pay_code);
    }

    @Override
    public void showWx() {
        im_pay_fun_icon.setImageResource(R.mipmap.wx_icon);
        tv_pay_fun.setText("微信支付");
        tv_pay_fun_hit.setText("请使用微信扫码付款");
        ll_pay_bg.setBackgroundColor(Color.parseColor("#4fae45"));
    }

    @Override
    public void showAli() {
        im_pay_fun_icon.setImageResource(R.mipmap.ali_icon);
        tv_pay_fun.setText("支付宝支付");
        tv_pay_fun_hit.setText("请使用支付宝扫码付款");
        ll_pay_bg.setBackgroundColor(Color.parseColor("#1197db"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_save_album:
                // Captures rootView, so the saved image holds what that layout shows, including
                // the amount and the code; the millisecond prefix gives each save its own name,
                // like <millis>_desk_code.jpg.
                ScreenShot.shoot(NewPayActivity.this, rootView, System.currentTimeMillis() + "_desk_code.jpg");
                break;
            default:
                break;
        }
    }
}
