/*
 * Scans a customer's payment code with the camera and collects the amount given in the fragment's
 * arguments. The camera view follows the fragment lifecycle: the camera starts in onStart,
 * spotting in onResume, the camera stops in onStop and the view is released in onDestroy. A
 * decoded code goes to the presenter with the type and amount. The IScanView callback success
 * takes a deal id, opens bill details and finishes the host activity.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.ScanCodePayPersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IScanView;
import com.norlalio.wkpay.ui.fragment.BaseFragment;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;

@Deprecated
public class ScanPayFragment extends BaseFragment<IScanView,ScanCodePayPersenter>  implements QRCodeView.Delegate,IScanView {

    private QRCodeView mQRCodeView;
    String money;
    int type;
    TextView tv_pay_hit,tv_pay_money,tv_scan,tv_paycode;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment needs arguments such as those
        // PaymentMethodsActivity sets; curtype falls back to 1.
        money = getArguments().getString("money");
        type = getArguments().getInt("curtype",1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_pay,container,false);

    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQRCodeView = (ZXingView) view.findViewById(R.id.zxingview);
        tv_pay_hit = (TextView)view.findViewById(R.id.tv_pay_hit);
        tv_pay_money = (TextView)view.findViewById(R.id.tv_pay_money);
        tv_scan = (TextView)view.findViewById(R.id.tv_scan);
        tv_paycode = (TextView)view.findViewById(R.id.tv_paycode);

        mQRCodeView.setDelegate(this);

        // For money "12.50" the text becomes "￥12.50元"; a null amount gives "￥null元".
        tv_pay_money.setText("￥" + money +"元");
        switch (type)
        {
            case 1:
                tv_pay_hit.setText("请将客户支付宝付款码放入框内即可收款");
                break;
            case 2:
                tv_pay_hit.setText("请将客户微信付款码放入框内即可收款");
                break;
            default:
                break;
        }
        // Passes start 1, just after the currency sign, and the index of the last '.' as the
        // range. For "￥12.50元" that is 1 to 3, the integer digits "12". With no '.' the end index
        // is -1.
        Textutill.setTextStyle(tv_pay_money,tv_pay_money.getText().toString(),1,tv_pay_money.getText().toString().lastIndexOf("."),
                (int) DensityUtils.px2sp(getContext(),240),R.color.black_tv);
    }

    @Override
    public void onStart() {
        // startCamera runs before super.onStart here, unlike in the activities.
        mQRCodeView.startCamera();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mQRCodeView.stopCamera();

    }


    private void vibrate() {
        // Vibrates for 200 ms on each decoded code.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mQRCodeView.onDestroy();
    }

    @Override
    public ScanCodePayPersenter initPresenter() {
        return new ScanCodePayPersenter();
    }


    @Override
    public void success(String deal_id) {
        Intent intent = new Intent(getContext(),BillDetailsActivity.class);
        // deal_id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        intent.putExtra("deal_id",Integer.parseInt(deal_id));
        startActivity(intent);

        // Finishes the host activity too, so Back from bill details does not return to the
        // scanner.
        getActivity().finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Hands the raw decoded text together with the type and amount read in onCreate.
        presenter.onScanQRCodeSuccess(result,type,money);
        // stopSpot runs after the result has been passed to the presenter.
        mQRCodeView.stopSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }
}
