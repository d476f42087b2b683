/*
 * Lets the user pick how to pay for a promotion package and reports the outcome of an in-app
 * payment. onCreate registers with EventBus, reads the package and type from the Intent and shows
 * the price; the WeChat and Alipay rows open NewPayActivity with a method code, while pay builds a
 * request for the payment plugin. Results arrive as a MessageEvent on the main thread: success
 * closes the screen, failure only shows a message. Registration in onCreate and unregistration in
 * onDestroy must stay paired.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.MessageEvent;
import com.norlalio.wkpay.model.RateFun;
import com.norlalio.wkpay.model.WxBean;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.PayPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IPayView;
import com.norlalio.wkpay.widget.GreenTitle;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推广支付
 */
public class PayActivity extends BaseActivity<IPayView, PayPresenter> implements View.OnClickListener, IPayView {

    GreenTitle title;
    RelativeLayout rl_wxpay,rl_alipay,rl_unionpay;
    /**
     * Package being bought; it must be in the Intent under "rateFun1", since onCreate reads its
     * price right away and a missing extra would fail there.
     */
    RateFun rateFun1;
    TextView tv_pay_money;
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is built so payment results posted while the screen exists
        // reach onShowMessageEvent.
        EventBus.getDefault().register(this);
        // -1 marks a missing type; it is forwarded unchanged to NewPayActivity.
        type=getIntent().getIntExtra("type",-1);
        rateFun1=getIntent().getParcelableExtra("rateFun1");
        setContentView(R.layout.activity_pay);
        title=(GreenTitle)findViewById(R.id.title);
        tv_pay_money=(TextView)findViewById(R.id.tv_pay_money);
        rl_wxpay=(RelativeLayout)findViewById(R.id.rl_wxpay);
        rl_alipay=(RelativeLayout)findViewById(R.id.rl_alipay);
        rl_unionpay=(RelativeLayout)findViewById(R.id.rl_unionpay);
        title.setViewsOnClickListener(this);
        rl_wxpay.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rl_unionpay.setOnClickListener(this);
        tv_pay_money.setText("￥"+rateFun1.getX_price());
    }

    @Override
    public PayPresenter initPresenter() {
        return new PayPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.rl_wxpay:
                // Both payment rows forward the same type and package; they differ only in the
                // pay_fun code.
                Intent wxIntent=new Intent(context, NewPayActivity.class);
                wxIntent.putExtra("pay_fun", 2);
                wxIntent.putExtra("type", type);
                wxIntent.putExtra("rateFun", rateFun1);
                startActivity(wxIntent);
                break;
            case R.id.rl_alipay:
                Intent aliIntent=new Intent(context, NewPayActivity.class);
                aliIntent.putExtra("pay_fun", 1);
                aliIntent.putExtra("type", type);
                aliIntent.putExtra("rateFun", rateFun1);
                startActivity(aliIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void pay(WxBean wxBean) {
        RequestMsg msg=new RequestMsg();
        msg.setTokenId(wxBean.getToken_id());
        // Price comes as a string; a non-numeric value makes parseDouble throw
        // NumberFormatException before the plugin is called.
        msg.setMoney(Double.parseDouble(wxBean.getPrice()));
        msg.setTradeType(MainApplication.WX_APP_TYPE);
        msg.setAppId("YOUR_WECHAT_APP_ID");
        PayPlugin.unifiedAppPay(this, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent){
        // Only code 0 counts as success; any other code shows the failure toast and keeps this
        // screen open so the user can try again.
        if(messageEvent.getMessagerCode()==0){
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
