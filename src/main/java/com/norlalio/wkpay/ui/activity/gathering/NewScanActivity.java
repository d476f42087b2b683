/*
 * Scans a customer's payment code with a ZXing camera view and passes the decoded text, the
 * payment type and the amount to ScanCodePayPersenter. The amount and type arrive as the "money"
 * and "curtype" intent extras. The camera follows the lifecycle: it opens in onStart, scanning
 * starts in onResume, the camera stops in onStop, and the view is released in onDestroy. Each
 * decode vibrates the phone, forwards the result and stops spotting, and success then opens
 * BillDetailsActivity for the returned deal id.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.ScanCodePayPersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

@Deprecated
public class NewScanActivity extends BaseActivity<IScanView, ScanCodePayPersenter> implements View.OnClickListener, QRCodeView.Delegate, IScanView {

    QRCodeView mQRCodeView;
    GreenTitle title;
    TextView tv_pay_hit;
    TextView tv_pay_money;

    String money;
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_scan);

        title = (GreenTitle) findViewById(R.id.title);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        tv_pay_hit = (TextView) findViewById(R.id.tv_pay_hit);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);

        // money is shown exactly as received. type falls back to 1 when no curtype extra is
        // present.
        money = getIntent().getStringExtra("money");
        type = getIntent().getIntExtra("curtype", 1);

        mQRCodeView.setDelegate(this);

        title.setViewsOnClickListener(this);

        tv_pay_money.setText("￥" + money+"元");
        // Only types 1 and 2 set the hint and title; any other type keeps the layout's default
        // texts.
        switch (type) {
            case 1:
                tv_pay_hit.setText("请将客户支付宝付款码放入框内即可收款");
                title.setTitle_tv("支付宝支付");
                break;
            case 2:
                tv_pay_hit.setText("请将客户微信付款码放入框内即可收款");
                title.setTitle_tv("微信支付");
                break;
        }

        // Passes the span from index 1, just after the "￥" sign, to the last '.'; for "￥12.50元"
        // that is 1 to 3, the integer part "12". If money has no '.', the end index passed is -1.
        Textutill.setTextStyle(tv_pay_money,
                tv_pay_money.getText().toString(),
                1,
                tv_pay_money.getText().toString().lastIndexOf("."),
                (int) DensityUtils.px2sp(context, 240),
                R.color.black_tv);

    }

    @Override
    public ScanCodePayPersenter initPresenter() {
        return new ScanCodePayPersenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mQRCodeView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mQRCodeView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public void success(String deal_id) {

        Intent intent = new Intent(context, BillDetailsActivity.class);
        // The deal id arrives as a string but is stored as an int extra under "deal_id".
        intent.putExtra("deal_id", Integer.parseInt(deal_id));
        startActivity(intent);
        finish();
    }

    /**
     * 震动
     */
    private void vibrate() {
        ((Vibrator) this.context.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Recognition stops after the result is forwarded, so one scanned code produces one
        // presenter request. Spotting restarts only when onResume runs again.
        presenter.onScanQRCodeSuccess(result, type, money);
        mQRCodeView.stopSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }
}
