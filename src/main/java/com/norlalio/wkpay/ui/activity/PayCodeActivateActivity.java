/*
 * Scans QR codes with the camera and passes each decoded text to the presenter to activate a pay
 * code. When activation succeeds, it opens ActivateSuccessActivity with the returned shop number.
 * The camera runs from onStart to onStop, and spotting begins in onResume, so scanning happens
 * only while the screen is visible. After each result the scanner is re-armed and the device
 * vibrates.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.PayCodeActivatePresenter;
import com.norlalio.wkpay.ui.view.IPayCodeActivateView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.widget.GreenTitle;

public class PayCodeActivateActivity extends BaseActivity<IPayCodeActivateView, PayCodeActivatePresenter> implements View.OnClickListener, QRCodeView.Delegate, IPayCodeActivateView {
    QRCodeView mQRCodeView;
    GreenTitle title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code_activate);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        title = (GreenTitle) findViewById(R.id.title);

        mQRCodeView.setDelegate(this);
        title.setViewsOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // The camera is opened here; the stopCamera call in onStop is its matching release.
        mQRCodeView.startCamera();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This relies on the camera already being started in onStart, which the lifecycle runs
        // before onResume.
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.stopCamera();
    }

    @Override
    public PayCodeActivatePresenter initPresenter() {
        return new PayCodeActivatePresenter();
    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        // Restarting spotting keeps the scanner live after each result without reopening the
        // camera.
        mQRCodeView.startSpot();
        vibrate();
        presenter.activateCode(result);
        L.e(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 200-millisecond vibration confirms that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void activateSuccess(String shopNo) {
        // This screen is not finished, so pressing back on the success screen returns here to
        // scanning.
        Intent intent = new Intent(context,ActivateSuccessActivity.class);
        intent.putExtra("shop_no",shopNo);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }
}
