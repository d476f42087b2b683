/*
 * Lists one BillBean per row for the day summary through SuperBaseAdapter, which inflates
 * item_bill_layout and calls convert for each row. convert repeats the child-row binding of
 * BillAdapter: it maps d_pay, d_state and d_type to a method label, a channel name with icon, and
 * a coloured state, then sets the time and actual amount. The two copies of these mappings are
 * independent, so a new code or label has to be added in both adapters.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.BillBean;
import com.norlalio.wkpay.utill.Textutill;

import java.util.List;

/**
 * 日汇总页面，一行一笔 BillBean，行布局与账单列表的子项相同
 */
public class DayBillAdapter extends SuperBaseAdapter<BillBean> {
    public DayBillAdapter(Context context, List<BillBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillBean model, int position) {

        // Each id must exist in item_bill_layout, the layout returned below; a missing id yields
        // null, and the calls further down would then throw.
        ImageView item_im_payfun_icon = (ImageView) holder.getView(R.id.item_im_payfun_icon);
        TextView item_tv_child_payfun = (TextView) holder.getView(R.id.item_tv_child_payfun);
        TextView item_tv_child_payfun1 = (TextView) holder.getView(R.id.item_tv_child_payfun1);
        TextView item_tv_child_paytime = (TextView) holder.getView(R.id.item_tv_child_paytime);
        TextView item_tv_child_paymoney = (TextView) holder.getView(R.id.item_tv_child_paymoney);
        TextView item_tv_child_paystate = (TextView) holder.getView(R.id.item_tv_child_paystate);

        // d_pay 收款方式：0 其它 1 扫一扫 2 收款码 3 桌牌码
        switch (model.getD_pay()) {
            case 0:
                item_tv_child_payfun1.setText("其它");
                break;
            case 1:
                item_tv_child_payfun1.setText("扫一扫");
                break;
            case 2:
                item_tv_child_payfun1.setText("收款码");
                break;
            case 3:
                item_tv_child_payfun1.setText("桌牌码");
                break;
        }

        // d_state 支付渠道：1 支付宝 2 微信 3 银联 4 QQ钱包
        switch (model.getD_state()) {
            // Each channel case sets the name and the icon together, so the two always describe
            // the same channel.
            case 1:
                item_tv_child_payfun.setText("支付宝");
                item_im_payfun_icon.setImageResource(R.mipmap.alipay_icon);
                break;
            case 2:
                item_tv_child_payfun.setText("微信支付");
                item_im_payfun_icon.setImageResource(R.mipmap.wx_pay_icon);
                break;
            case 3:
                item_tv_child_payfun.setText("银联支付");
                item_im_payfun_icon.setImageResource(R.mipmap.unionpay);
                break;
            case 4:
                item_tv_child_payfun.setText("QQ钱包");
                item_im_payfun_icon.setImageResource(R.mipmap.qq_pay_icon);
                break;
        }

        // d_type 账单状态
        switch (model.getD_type()) {
            // Same state mapping and colours as BillAdapter's child rows.
            case 0:
                item_tv_child_paystate.setText("收款失败");
                item_tv_child_paystate.setTextColor(0xfff75352);
                break;
            case 1:
                item_tv_child_paystate.setText("已付款");
                item_tv_child_paystate.setTextColor(0xff7dcfa8);
                break;
            case 2:
                item_tv_child_paystate.setText("退款中");
                item_tv_child_paystate.setTextColor(0xffffb017);
                break;
            case 3:
                item_tv_child_paystate.setText("退款失败");
                item_tv_child_paystate.setTextColor(0xfff75352);
                break;
            case 4:
                item_tv_child_paystate.setText("退款成功");
                item_tv_child_paystate.setTextColor(0xffffb017);
                break;
            // Catches every code outside 0–4 and shows 未知 in the colour also used for 0 and 3.
            default:
                item_tv_child_paystate.setText("未知");
                item_tv_child_paystate.setTextColor(0xfff75352);
        }

        item_tv_child_paytime.setText(model.getDeal_time());
        // Shows ￥ plus the formatted actual amount, matching BillAdapter's child rows.
        item_tv_child_paymoney.setText("￥" + Textutill.formartStr(model.getD_money_actual()));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, BillBean model) {
        // This is the same layout as BillAdapter's child rows, so the view ids used in convert are
        // shared by both adapters.
        return R.layout.item_bill_layout;
    }
}
