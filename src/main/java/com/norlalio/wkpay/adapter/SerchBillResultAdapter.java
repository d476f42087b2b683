/*
 * Binds BillDetailBean search results into item_bill_child_layout. Three separate codes drive each
 * row: d_pay picks the channel label, d_state picks the payment method name and icon, and d_type
 * picks the status text and color. The order number, time and formatted actual amount are copied
 * in directly. Only the d_type switch has a default, so the status is the one coded field set for
 * every value.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.BillDetailBean;
import com.norlalio.wkpay.utill.Textutill;

import java.util.List;

public class SerchBillResultAdapter extends SuperBaseAdapter<BillDetailBean> {
    public SerchBillResultAdapter(Context context, List<BillDetailBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillDetailBean model, int position) {

        ImageView item_im_payfun_icon = (ImageView) holder.getView(R.id.item_im_payfun_icon);
        TextView item_tv_child_payfun1 = (TextView) holder.getView(R.id.item_tv_child_payfun1);
        TextView item_tv_child_payorderno = (TextView) holder.getView(R.id.item_tv_child_payorderno);
        TextView item_tv_child_paytime = (TextView) holder.getView(R.id.item_tv_child_paytime);
        TextView item_tv_child_payfun = (TextView) holder.getView(R.id.item_tv_child_payfun);
        TextView item_tv_child_paymoney = (TextView) holder.getView(R.id.item_tv_child_paymoney);
        TextView item_tv_child_paystate = (TextView) holder.getView(R.id.item_tv_child_paystate);


        // d_pay 0 to 3 map to the other, scan, collection-code and table-code labels. Other values
        // leave the label as it was.
        switch (model.getD_pay()){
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

        item_tv_child_payorderno.setText(model.getD_ordernum());
        item_tv_child_paytime.setText(model.getD_time_one());

        // d_state, not d_pay, selects the payment method: 1 Alipay, 2 WeChat Pay, 3 UnionPay and 4
        // QQ Wallet, each with its own icon.
        switch (model.getD_state()){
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

        // Colors are opaque ARGB ints. The failure states use 0xfff75352, the same color as
        // #F75352 in MoneyRecordListAdapter, and refund-in-progress and refund-succeeded share
        // 0xffffb017.
        switch (model.getD_type()){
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
            // Any code outside 0 to 4 shows 未知 in the failure color.
            default:
                item_tv_child_paystate.setText("未知");
                item_tv_child_paystate.setTextColor(0xfff75352);

        }

        // The amount is formartStr output with a ￥ prefix; unlike the other adapters, this amount
        // gets no setTextStyle call.
        item_tv_child_paymoney.setText("￥" + Textutill.formartStr(model.getD_money_actual()));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, BillDetailBean model) {
        return R.layout.item_bill_child_layout;
    }
}
