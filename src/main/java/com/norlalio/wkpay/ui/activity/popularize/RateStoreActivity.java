/*
 * Lists rate-reduction products and routes a tap to the screen that fits the user's account status
 * and the product's state. onResume asks the presenter for the list every time the activity comes
 * to the front, and loadData replaces mDatas, the list the adapter reads. The adapter styles each
 * row by its p_type and hides the rate and hint once p_state reaches 3. A row tap first checks
 * LoginUtil.checkLogin, and only for results other than 0, 1 and 2 looks at the product, opening
 * either AgentActivity or DropRateFunActivity.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.RateStore;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.RateStorePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IRateStoreView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RateStoreActivity extends BaseActivity<IRateStoreView, RateStorePresenter> implements View.OnClickListener, IRateStoreView {
    GreenTitle title;
    ImageView im_hv_banner;
    ListView lv_product;
    CommonAdapter<RateStore> adapter;
    /**
     * Shared with the adapter; loadData refills it in place.
     */
    List<RateStore> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<RateStore>();
        setContentView(R.layout.activity_rate_store_1);
        title = (GreenTitle) findViewById(R.id.title);
        im_hv_banner = (ImageView) findViewById(R.id.im_hv_banner);
        lv_product = (ListView) findViewById(R.id.lv_product);
        adapter = new CommonAdapter<RateStore>(this, R.layout.item_ratestore_layout, mDatas) {
            @Override
            protected void convert(ViewHolder helper, RateStore item, int position) {
                LinearLayout ll_item_layout = helper.getView(R.id.ll_item_layout);
                TextView tv_drop_type = helper.getView(R.id.item_tv_drop_type);
                TextView tv_drop = helper.getView(R.id.item_tv_drop);
                TextView tv_lookdetails = helper.getView(R.id.item_tv_lookdetails);
                TextView item_tv_hit = helper.getView(R.id.item_tv_hit);
                // Rows with p_state of 3 or more hide the rate and hint; every other row shows
                // both again, which has to be set both ways because ListView reuses row views.
                if (item.getP_state() >= 3) {
                    item_tv_hit.setVisibility(View.GONE);
                    tv_drop.setVisibility(View.GONE);
                } else {
                    item_tv_hit.setVisibility(View.VISIBLE);
                    tv_drop.setVisibility(View.VISIBLE);
                }
                // p_type picks label and background for 1, 2 and 3; any other value keeps whatever
                // the reused view last showed.
                switch (item.getP_type()) {
                    case 1:
                        tv_drop_type.setText("降低支付宝支付交易手续费");
                        ll_item_layout.setBackgroundResource(R.mipmap.drop_rate_alipay_bg);
                        break;
                    case 2:
                        tv_drop_type.setText("降低微信支付交易手续费");
                        ll_item_layout.setBackgroundResource(R.mipmap.drop_rate_wx_bg);
                        break;
                    case 3:
                        tv_drop_type.setText("降低银联快捷支付交易手续费");
                        ll_item_layout.setBackgroundResource(R.mipmap.drop_rate_unionpay_bg);
                        break;
                }
                // Example: if formartStr1 returns "0.38", the text becomes "0.38%" and
                // setTextStyle gets start 0 and end 4, the index of the %, with a size from
                // px2sp(250) and the red colour, so the styling targets the digits before the
                // percent sign.
                tv_drop.setText(Textutill.formartStr1(item.getP_rate()) + "%");
                Textutill.setTextStyle(tv_drop, tv_drop.getText().toString(), 0, tv_drop.getText().toString().lastIndexOf("%"), (int) DensityUtils.px2sp(RateStoreActivity.this, 250.0F), getResources().getColor(R.color.red_bg));
            }
        };
        lv_product.setAdapter(adapter);
        title.setViewsOnClickListener(this);
        lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // checkLogin decides the branch: 0 opens the login screen, 1 shows a
                // pending-review dialog, 2 opens AuthenticationOptionActivity; only other values
                // reach the product checks.
                switch (LoginUtil.checkLogin(context)) {
                    case 0:
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后....", context);
                        break;
                    case 2:
                        intent = new Intent(context, AuthenticationOptionActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    default:
                        // Type 3 rows open nothing and only show a coming-soon dialog, even though
                        // the adapter draws them like the others.
                        if (mDatas.get(position).getP_type() == 3) {
                            ToastShow.showCustomDialog("即将上线,敬请期待", RateStoreActivity.this);
                        } else {
                            // Products whose p_state is 3 or more open AgentActivity; the rest
                            // open DropRateFunActivity with p_type passed as the "type" extra.
                            if (mDatas.get(position).getP_state() >= 3) {
                                intent = new Intent(RateStoreActivity.this, AgentActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else {
                                intent = new Intent(RateStoreActivity.this, DropRateFunActivity.class);
                                intent.putExtra("type", mDatas.get(position).getP_type());
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate means that returning from any screen launched by a
        // row tap loads the list again.
        presenter.loadData();
    }

    @Override
    public RateStorePresenter initPresenter() {
        return new RateStorePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void loadData(List<RateStore> rateStoreList) {
        mDatas.clear();
        mDatas.addAll(rateStoreList);
        adapter.notifyDataSetChanged();
    }
}
