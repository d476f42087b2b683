/*
 * Collects a payment by scanning the customer's code, with the amount and payment type read from
 * the launching Intent. It shows both, runs a camera scanner and passes each decoded result to the
 * presenter. The success callback takes a deal id, opens bill details and finishes this screen.
 * The pay-code link forwards the same amount and type to Gathering_Code_Activity.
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
import com.norlalio.wkpay.ui.activity.gathering.presenter.Scan_GatheringPersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScan_GatheringView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

@Deprecated
public class Scan_Gathering_Activity extends BaseActivity<IScan_GatheringView,Scan_GatheringPersenter> implements View.OnClickListener,QRCodeView.Delegate,IScan_GatheringView {

    private QRCodeView mQRCodeView;

    GreenTitle scangathering_title;
    TextView tv_pay_hit,tv_pay_money,tv_scan,tv_paycode;

    String money;
    /**
     * 1 and 2 select the hint and title text; defaults to 1 when the extra is missing.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initView, which write them into the views.
        money = getIntent().getStringExtra("money");
        type = getIntent().getIntExtra("curtype",1);
        setContentView(R.layout.activity_scan_gathering);
        initView();
    }

    private void initView() {
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        scangathering_title = (GreenTitle)findViewById(R.id.scangathering_title);
        tv_pay_hit = (TextView)findViewById(R.id.tv_pay_hit);
        tv_pay_money = (TextView)findViewById(R.id.tv_pay_money);
        tv_scan = (TextView)findViewById(R.id.tv_scan);
        tv_paycode = (TextView)findViewById(R.id.tv_paycode);
        scangathering_title.setViewsOnClickListener(this);
        mQRCodeView.setDelegate(this);
        tv_paycode.setOnClickListener(this);

        // A missing "money" extra shows as "￥null元".
        tv_pay_money.setText("￥" + money +"元");

        // Values other than 1 and 2 leave the hint and title as the layout defines them.
        switch (type)
        {
            case 1:
                tv_pay_hit.setText("请将客户支付宝付款码放入框内即可收款");
                scangathering_title.setTitle_tv("支付宝支付");
                break;
            case 2:
                tv_pay_hit.setText("请将客户微信付款码放入框内即可收款");
                scangathering_title.setTitle_tv("微信支付");
                break;
            default:
                break;
        }


        // Start 1 skips the currency sign, and the end is the last '.'. For "￥8.00元" the range is
        // 1 to 2, covering "8". The end is -1 when there is no '.'.
        Textutill.setTextStyle(tv_pay_money,tv_pay_money.getText().toString(),1,tv_pay_money.getText().toString().lastIndexOf("."),
                (int) DensityUtils.px2sp(this,240),R.color.black_tv);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        // Sets tv_scan's selected state each time the activity starts.
        tv_scan.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop, and the view's onDestroy runs before super.onDestroy.
        mQRCodeView.stopCamera();

        super.onStop();

    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();

        super.onDestroy();
    }

    @Override
    public Scan_GatheringPersenter initPresenter() {
        return new Scan_GatheringPersenter();
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.e(result);
        vibrate();
        // Hands the raw decoded text, type and amount to the presenter; scanning is not stopped
        // here.
        presenter.onScanQRCodeSuccess(result,type,money);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_paycode:
                // Opens the code screen with the same two extras and keeps this activity on the
                // back stack.
                Intent intent = new Intent(this, Gathering_Code_Activity.class);
                intent.putExtra("money",money);
                intent.putExtra("curtype",type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(String deal_id) {
        Intent intent = new Intent(Scan_Gathering_Activity.this,BillDetailsActivity.class);
        // deal_id must parse as an int, or Integer.parseInt throws NumberFormatException.
        intent.putExtra("deal_id",Integer.parseInt(deal_id));
        startActivity(intent);
        // Finishing takes the scanner off the back stack, so Back from bill details skips it.
        finish();
    }
}
