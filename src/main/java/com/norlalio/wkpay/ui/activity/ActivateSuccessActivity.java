/*
 * Shows the confirmation after a payment QR code is activated. onCreate fills three text views
 * from the "shop_no" intent extra and from the merchant ID and name in Config.USERINFO, and the
 * title bar's back control leads to BaseActivity.onBackPressed.
 */
package com.norlalio.wkpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.presenter.ActivateSuccessPresenter;
import com.norlalio.wkpay.ui.view.BaseView;
import com.norlalio.wkpay.widget.GreenTitle;

public class ActivateSuccessActivity extends BaseActivity<BaseView,ActivateSuccessPresenter> implements View.OnClickListener {
    GreenTitle title;
    TextView tv_shop_no;
    TextView tv_shop_name;
    TextView tv_hit_msg;
    /**
     * Number of the activated QR code, read once from the launching intent in onCreate.
     */
    String shop_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_success);
        title=(GreenTitle)findViewById(R.id.title);
        tv_shop_no=(TextView)findViewById(R.id.tv_shop_no);
        tv_shop_name=(TextView)findViewById(R.id.tv_shop_name);
        tv_hit_msg=(TextView)findViewById(R.id.tv_hit_msg);
        // getStringExtra returns null when the extra is absent, and the concatenation for
        // tv_hit_msg would then show the text "null" inside the message.
        shop_no=getIntent().getStringExtra("shop_no");
        tv_shop_no.setText("绑定商户ID:"+Config.USERINFO.getId());
        tv_shop_name.setText("商户名称:"+Config.USERINFO.getU_merchant());
        tv_hit_msg.setText("该收款二维码(编号:"+shop_no+")已成功激活\n用户可向绑定商户扫码付款");
        title.setViewsOnClickListener(this);
    }

    @Override
    public ActivateSuccessPresenter initPresenter() {
        return new ActivateSuccessPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu://返回键
                onBackPressed();
                break;
        }
    }
}
