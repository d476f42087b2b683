/*
 * Shows the current shop's indoor photo, name, address and phone. onCreate binds the views and
 * then asks MyShopInfoPresenter for the shop info, which comes back through showView. The only
 * click handled is im_left_menu, which goes back.
 */
package com.norlalio.wkpay.ui.activity.myshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.ShopInfo;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.myshop.presenter.MyShopInfoPresenter;
import com.norlalio.wkpay.ui.activity.myshop.view.IMyShopInfo;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.RotateTransformation;

/**
 * 已废弃
 */
@Deprecated
public class MyShopInfoActivity extends BaseActivity<IMyShopInfo, MyShopInfoPresenter> implements View.OnClickListener, IMyShopInfo {
    GreenTitle title;
    ImageView im_shop_img;
    TextView tv_shop_name;
    TextView tv_shop_phone;
    TextView tv_shop_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshopinfo);
        title = (GreenTitle) findViewById(R.id.title);
        im_shop_img = (ImageView) findViewById(R.id.im_shop_img);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_phone = (TextView) findViewById(R.id.tv_shop_phone);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        title.setViewsOnClickListener(this);
        // Must run after the views are bound, because showView writes into them.
        presenter.getShopInfo();
    }

    @Override
    public MyShopInfoPresenter initPresenter() {
        return new MyShopInfoPresenter();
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
    public void showView(ShopInfo shopInfo) {
        // The photo passes through RotateTransformation with an argument of 180, and animation is
        // turned off.
        Glide.with(this).load(shopInfo.getShopIndoorPhoto()).transform(new RotateTransformation(context,180)).dontAnimate().into(im_shop_img);
        tv_shop_name.setText(shopInfo.getShopName());
        tv_shop_address.setText(shopInfo.getShopAddress());
        tv_shop_phone.setText(shopInfo.getShopPhone());
    }
}
