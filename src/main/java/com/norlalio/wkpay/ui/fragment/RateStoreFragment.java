/*
 * Shows a list of fee-rate products, each row styled by product type and state, and answers any
 * row tap with a notice dialog. onCreateView creates the backing list and asks the presenter to
 * load. onViewCreated builds the adapter over that same list, and loadData replaces the list
 * contents and refreshes the adapter. loadData relies on the adapter, so results must arrive after
 * onViewCreated has run.
 */
package com.norlalio.wkpay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.RateStore;
import com.norlalio.wkpay.ui.activity.popularize.presenter.RateStorePresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IRateStoreView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.utill.ToastShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 费率商城
 */

public class RateStoreFragment extends BaseFragment<IRateStoreView, RateStorePresenter> implements IRateStoreView {

    ImageView im_hv_banner;
    ListView lv_product;

    /**
     * The adapter holds this exact list, so loadData mutates it in place rather than replacing it.
     */
    List<RateStore> mDatas;
    CommonAdapter<RateStore> adapter;

    @Override
    public void loadData(List<RateStore> datas) {
        // Clearing first means an empty result empties the list, and repeated loads never append
        // duplicates.
        mDatas.clear();
        mDatas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public RateStorePresenter initPresenter() {
        return new RateStorePresenter();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        // The request goes out before the view exists. Only loadData touches the adapter, which is
        // created in onViewCreated.
        presenter.loadData();
        return inflater.inflate(R.layout.activity_rate_store, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        im_hv_banner = (ImageView) view.findViewById(R.id.im_hv_banner);
        lv_product = (ListView) view.findViewById(R.id.lv_product);
        adapter = new CommonAdapter<RateStore>(getContext(), R.layout.item_ratestore_layout, mDatas) {
            @Override
            protected void convert(ViewHolder holder, RateStore rateStore, int positon) {
                LinearLayout ll_item_layout = holder.getView(R.id.ll_item_layout);
                TextView item_tv_drop_type = holder.getView(R.id.item_tv_drop_type);
                TextView item_tv_drop = holder.getView(R.id.item_tv_drop);
                TextView item_tv_lookdetails = holder.getView(R.id.item_tv_lookdetails);
                TextView item_tv_type = holder.getView(R.id.item_tv_type);
                TextView item_tv_hit = holder.getView(R.id.item_tv_hit);
                // State 3 or higher hides both the hit text and the rate. Setting both branches
                // explicitly matters because rows are recycled and would otherwise keep a previous
                // row's visibility.
                if (rateStore.getP_state() >= 3) {
                    item_tv_hit.setVisibility(View.GONE);
                    item_tv_drop.setVisibility(View.GONE);
                } else {
                    item_tv_hit.setVisibility(View.VISIBLE);
                    item_tv_drop.setVisibility(View.VISIBLE);
                }
                // Types 1 and 2 share text and differ only in background; type 3 swaps in the
                // other text. Any other type keeps whatever a recycled row last showed.
                switch (rateStore.getP_type()) {
                    case 1:
                        item_tv_type.setVisibility(View.VISIBLE);
                        item_tv_drop_type.setText("降低移动扫码支付交易手续费");
                        item_tv_type.setText("(微信支付 支付宝支付 QQ钱包)");
                        ll_item_layout.setBackgroundResource(R.mipmap.drop_rate_alipay_bg);
                        break;
                    case 2:
                        item_tv_type.setVisibility(View.VISIBLE);
                        item_tv_drop_type.setText("降低移动扫码支付交易手续费");
                        item_tv_type.setText("(微信支付 支付宝支付 QQ钱包)");
                        ll_item_layout.setBackgroundResource(R.mipmap.drop_rate_wx_bg);
                        break;
                    case 3:
                        item_tv_type.setVisibility(View.VISIBLE);
                        item_tv_type.setText("暂不支持线上费率变更");
                        item_tv_drop_type.setText("降低银联快捷支付交易手续费");
                        ll_item_layout.setBackgroundResource(R.mipmap.drop_rate_unionpay_bg);
                        break;
                }
                item_tv_drop.setText(Textutill.formartStr1(rateStore.getP_rate()) + "%");
                // Styles the text from index 0 up to the '%', so only the number gets the larger
                // size and red colour. For example, "0.38%" styles "0.38", assuming formatting
                // yields that string.
                Textutill.setTextStyle(item_tv_drop,item_tv_drop.getText().toString(),0,item_tv_drop.getText().toString().lastIndexOf("%"),(int) DensityUtils.px2sp(getContext(),250),getResources().getColor(R.color.red_bg));
            }
        };
        lv_product.setAdapter(adapter);
        // Every row gives the same notice regardless of position; no product action is started.
        lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastShow.showCustomDialog("暂不支持\n若有需要,请电话联系客户", getContext());


            }
        });
    }
}
