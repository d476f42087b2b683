package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;

import kr.co.namee.permissiongen.PermissionGen;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.ScanCodePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanCodeView;
import com.norlalio.wkpay.utill.L;

/**
 * Scan-only screen. A result is only logged and followed by a vibration, and nothing is sent to
 * the presenter.
 */
@Deprecated
public class ScanCodeActivity extends BaseActivity<IScanCodeView,ScanCodePresenter> implements QRCodeView.Delegate,IScanCodeView {

    private QRCodeView mQRCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        initView();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The view calls follow the lifecycle: startCamera in onStart, startSpotAndShowRect in
        // onResume, stopCamera in onStop, onDestroy in onDestroy. Keep each one in its own callback.
        mQRCodeView.startCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop, and the view's onDestroy runs before super.onDestroy, while the
        // activity still holds the view.
        mQRCodeView.stopCamera();

        super.onStop();

    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();

        super.onDestroy();
    }

    private void initView(){

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);

    }

    @Override
    public ScanCodePresenter initPresenter() {
        return new ScanCodePresenter();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration. This needs the VIBRATE permission.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.e("result:"+result);
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        L.e("打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the base class first, then to PermissionGen.onRequestPermissionsResult with
        // the code unchanged.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
