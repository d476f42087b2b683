/*
 * Loads the shop's payment-code info through ShopCollectionCodePresenter, then fills the shop
 * icon, name, address and QR image. As soon as that info arrives in showPayCodeInfo, the screen
 * starts MyShopInfoActivity with the info as the "shopinfo" extra and finishes itself, so the
 * filled views show briefly if at all. A tv_title_rigth click also opens MyShopInfoActivity with
 * the same extra.
 */
package com.norlalio.wkpay.ui.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.CodePay;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.myshop.presenter.ShopCollectionCodePresenter;
import com.norlalio.wkpay.ui.activity.myshop.view.IShopCollectionCode;
import com.norlalio.wkpay.widget.GlideRoundTransform;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * 已废弃
 */
@Deprecated
public class ShopCollectionCodeActivity extends BaseActivity<IShopCollectionCode, ShopCollectionCodePresenter> implements View.OnClickListener, IShopCollectionCode {
    GreenTitle title;
    ImageView im_shop_icon;
    TextView tv_shop_name;
    TextView tv_shop_address;
    ImageView im_pay_code;
    /**
     * Set only by showPayCodeInfo. A tv_title_rigth click before the info arrives sends a null
     * extra.
     */
    private CodePay shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_collection_code);
        title = (GreenTitle) findViewById(R.id.title);
        im_shop_icon = (ImageView) findViewById(R.id.im_shop_icon);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        im_pay_code = (ImageView) findViewById(R.id.im_pay_code);
        presenter.getShopInfo();
        title.setViewsOnClickListener(this);
    }

    @Override
    public ShopCollectionCodePresenter initPresenter() {
        return new ShopCollectionCodePresenter();
    }

    @Override
    public void showPayCodeInfo(CodePay CodePayInfo) {

        shopInfo = CodePayInfo;
        // While loading, the icon shows the default head image and the QR view shows the code
        // background.
        Glide.with(this).load(shopInfo.getShopTitlePhoto()).transform(new GlideRoundTransform(context)).dontAnimate().placeholder(R.mipmap.user_default_head_icon).into(im_shop_icon);
        tv_shop_name.setText(shopInfo.getShopName());
        tv_shop_address.setText(shopInfo.getShopAddress());
        Glide.with(this).load(shopInfo.getQrurl()).placeholder(R.mipmap.code_bg).into(im_pay_code);
        Intent intent = new Intent(context, MyShopInfoActivity.class);
        // This compiles only because CodePay fits one of the putExtra overloads, Serializable or
        // Parcelable.
        intent.putExtra("shopinfo", shopInfo);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so going back from
        // MyShopInfoActivity skips it.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_title_rigth:
                Intent intent = new Intent(context, MyShopInfoActivity.class);
                intent.putExtra("shopinfo", shopInfo);
                startActivity(intent);
                break;
        }
    }
}
