/*
 * Binds one MonthBillBean per row for the month summary, where each row is one day's totals. The
 * SuperBaseAdapter base inflates the single layout returned by getItemViewLayoutId and calls
 * convert for each position, which writes the day, weekday, income, receipts with their count, and
 * refunds.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.MonthBillBean;
import com.norlalio.wkpay.utill.Textutill;

import java.util.List;

/**
 * 月汇总页面，一行是一天的统计
 */
public class BillMonthCountAdapter extends SuperBaseAdapter<MonthBillBean> {
    public BillMonthCountAdapter(Context context, List<MonthBillBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, MonthBillBean model, int position) {
        TextView tv_month_day = (TextView) holder.getView(R.id.tv_month_day);
        TextView tv_month_week = (TextView) holder.getView(R.id.tv_month_week);
        TextView tv_month_income = (TextView) holder.getView(R.id.tv_month_income);
        TextView tv_month_receipt = (TextView) holder.getView(R.id.tv_month_receipt);
        TextView tv_month_refund = (TextView) holder.getView(R.id.tv_month_refund);

        tv_month_day.setText(model.getDeal_day());
        tv_month_week.setText("周" + model.getWeek());
        tv_month_income.setText("￥" + Textutill.formartStr(model.getIncome()));
        // Joins amount and count on one line; for example, skMoney 100 and skNum 3 give 收款:￥
        // followed by the formatted 100, then /3笔.
        tv_month_receipt.setText("收款:￥" + Textutill.formartStr(model.getSkMoney()) + "/" + model.getSkNum() + "笔");
        tv_month_refund.setText("退款:￥" + Textutill.formartStr(model.getReMoney()));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, MonthBillBean model) {
        return R.layout.item_month_bill_layout;
    }
}
