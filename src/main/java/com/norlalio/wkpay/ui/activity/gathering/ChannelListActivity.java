/*
 * Lists the payment channels for one payment type and hands the chosen channel on to a payment
 * page. The amount and type arrive as the Intent extras "money" and "curtype". onCreate builds an
 * empty list and calls presenter.checkpayType. The type label is shown when setPayTypeStr is
 * called, and the rows when setData is called. Tapping a row passes the amount, the type and that
 * channel's cpId to the presenter. goToPay then opens the QR-code page for types 1, 2 and 4, or
 * the UnionPay page for type 3.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.Channel;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.ChannelListPersenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IChannelListView;
import com.norlalio.wkpay.ui.activity.unionpay.MyUnionPayActivity;
import com.norlalio.wkpay.widget.GlideCircleTransform;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 通道列表页面
 */
public class ChannelListActivity extends BaseActivity<IChannelListView, ChannelListPersenter> implements View.OnClickListener, IChannelListView {
    GreenTitle channel_title;
    TextView tv_pay_money_num;
    TextView tv_pay_fun_type;
    RecyclerView rcv_channel;
    /**
     * Copy of the adapter's rows; item clicks look up the tapped channel in it by position, so it
     * must hold the same rows in the same order.
     */
    List<Channel> mdatas;
    CommonRecyclerAdapter<Channel> adapter;
    /**
     * Payment type from the "curtype" extra, -1 when the extra is absent; it picks the fallback
     * icon for each row and is passed on when a row is tapped.
     */
    private int payType;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        money = getIntent().getStringExtra("money");
        payType = getIntent().getIntExtra("curtype", -1);
        channel_title = (GreenTitle) findViewById(R.id.channel_title);
        tv_pay_money_num = (TextView) findViewById(R.id.tv_pay_money_num);
        tv_pay_fun_type = (TextView) findViewById(R.id.tv_pay_fun_type);
        rcv_channel = (RecyclerView) findViewById(R.id.rcv_channel);
        rcv_channel.setLayoutManager(new LinearLayoutManager(this));
        rcv_channel.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 10, Color.parseColor("#f0f0f0")));
        mdatas = new ArrayList<>();
        adapter = new CommonRecyclerAdapter<Channel>(context, R.layout.item_channel_layout) {
            @Override
            public void onUpdate(BaseAdapterHelper holder, Channel channel, int position) {
                ImageView ivIcon = (ImageView) holder.getView(R.id.item_im_pay_icon);
                TextView tvName = (TextView) holder.getView(R.id.item_tv_pay_channel_name);
                TextView tvMaxMoney = (TextView) holder.getView(R.id.item_tv_channel_max_money);
                TextView tvFun = (TextView) holder.getView(R.id.item_tv_channel_fun);
                TextView tvTime = (TextView) holder.getView(R.id.item_tv_channel_tiem);
                TextView tvRate = (TextView) holder.getView(R.id.item_tv_channel_rate);
                TextView tvHit = (TextView) holder.getView(R.id.item_tv_channel_hit);
                tvName.setText(channel.getCpName());
                // A channel with no icon URL gets a built-in icon by payType (1 ali_icon, 2
                // wx_icon, 3 unionpay, 4 qq_pay_icon); any other type, including the -1 default,
                // sets no icon.
                if (TextUtils.isEmpty(channel.getCpIco())) {
                    switch (payType) {
                        case 1:
                            ivIcon.setBackgroundResource(R.mipmap.ali_icon);
                            break;
                        case 2:
                            ivIcon.setBackgroundResource(R.mipmap.wx_icon);
                            break;
                        case 3:
                            ivIcon.setBackgroundResource(R.mipmap.unionpay);
                            break;
                        case 4:
                            ivIcon.setBackgroundResource(R.mipmap.qq_pay_icon);
                            break;

                    }

                } else {
                    // Remote icons are cropped to a circle, and the unionpay image is shown while
                    // the icon loads.
                    Glide.with(context).load(channel.getCpIco()).
                            transform(new GlideCircleTransform(context)).
                            placeholder(R.mipmap.unionpay).into(ivIcon);
                }
                // Example: a minMoney of 10 and a limitMoney of 5000 give "额度:10元 - 5000元/笔"; on
                // the next line, a rate of 0.38 and a fee of 2 give "费率:0.38%+2元/笔".
                tvMaxMoney.setText("额度:" + channel.getMinMoney() + "元 - " + channel.getLimitMoney() + "元/笔");
                tvRate.setText("费率:" + channel.getuPayRate() + "%+" + channel.getuHandPrice() + "元/笔");
                tvFun.setText("结算:" + channel.getCpBlanceType() + "实时到账");
                // An empty memo clears the hint, so a recycled row does not keep the text of the
                // channel it showed before.
                if (TextUtils.isEmpty(channel.getCpMemo())) {
                    tvHit.setText("");
                } else {
                    tvHit.setText("提示:" + channel.getCpMemo());
                }
                tvTime.setText("时间:" + channel.getUseTimeStr());
            }
        };

        rcv_channel.setAdapter(adapter);
        // mdatas is still empty at this point, so this call adds no rows.
        adapter.addAll(mdatas);
        channel_title.setViewsOnClickListener(this);
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The position indexes mdatas, so this works only while mdatas matches the
                // adapter's order; the payment page identifies the channel by its cpId.
                presenter.goToPay(money, payType, mdatas.get(position).getCpId());
            }
        });
        tv_pay_money_num.setText("￥" + money);
        // Asks the presenter for this type's label and channel list. The screen stays empty until
        // setPayTypeStr and setData are called.
        presenter.checkpayType(payType);
    }

    @Override
    public ChannelListPersenter initPresenter() {
        return new ChannelListPersenter();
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
    public void setPayTypeStr(String payType) {
        tv_pay_fun_type.setText(payType);
    }

    @Override
    public void setData(List<Channel> list) {
        // mdatas is cleared before the new channels are added, so position lookups on click see
        // only the latest list.
        mdatas.clear();
        mdatas.addAll(list);
        adapter.addAll(list);
    }

    @Override
    public void goToPay(String money, int type, int cpId) {
        //跳转到付款页面
        Intent intent;
        // Types 1, 2 and 4 share the QR-code page, which also gets the type as "curtype". Type 3
        // opens the UnionPay page without it. Any other type opens nothing.
        switch (type) {
            case 1:
            case 2:
            case 4:
                intent = new Intent(context, PayCodeActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("curtype", type);
                intent.putExtra("cpId", cpId);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, MyUnionPayActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("cpId", cpId);
                startActivity(intent);
                break;
        }
    }
}
