/*
 * Shows withdrawal records in an expandable list, with one group per month and one child row per
 * withdrawal. Each group is a WithDrawalRecordGroupBean that holds its own children, so counts and
 * lookups at both levels read straight from the list passed to the constructor. Group rows show
 * the month and the month's total, formatted by the shared DecimalFormat and styled over the
 * total's integer digits. Child rows show the date, amount, status and bank card. Both kinds of
 * row reuse recycled views through holder objects stored as view tags.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.WithDrawalRecordGroupBean;
import com.norlalio.wkpay.model.WithdrawalRecordBean;
import com.norlalio.wkpay.utill.DateUtils;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class WithdrawalRecordAdapter extends BaseExpandableListAdapter {
    private List<WithDrawalRecordGroupBean> mDatas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Group totals and child amounts both use this formatter, so all amounts show with two
     * decimals.
     */
    DecimalFormat df;
    public WithdrawalRecordAdapter(Context context, List<WithDrawalRecordGroupBean> mDatas) {
        this.context=context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
        // "#0.00" always gives two decimals and at least one integer digit: 0.5 becomes "0.50".
        // Locale.CHINA keeps the "." that the group total's styling looks for, whatever the
        // device locale.
        df =new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.CHINA));
    }
    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.get(groupPosition).getChildItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getChildItems().get(childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds reports them as unstable. Child ids repeat across
     * groups because each one is only the position inside its group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_withdrawalrecord_group_layout, parent, false);
            hoder = new GroupViewHoder();
            hoder.item_month = (TextView) convertView.findViewById(R.id.item_month);
            hoder.item_month_count = (TextView) convertView.findViewById(R.id.item_month_count);
            convertView.setTag(hoder);
        } else {
            hoder = (GroupViewHoder) convertView.getTag();
        }
        WithDrawalRecordGroupBean bean = mDatas.get(groupPosition);
        hoder.item_month.setText(DateUtils.getMothStr(bean.getMonth()));
        hoder.item_month_count.setText("成功到账金额:￥"+df.format(bean.getMoneyConunt()));
        // The styled range runs from just after the yuan sign up to the last dot, which covers the
        // integer part. For "成功到账金额:￥1234.50" it covers "1234". The range relies on the formatted
        // total always containing both of these characters.
        Textutill.setTextStyle(hoder.item_month_count,hoder.item_month_count.getText().toString()
                ,hoder.item_month_count.getText().toString().indexOf("￥")+1
                ,hoder.item_month_count.getText().toString().lastIndexOf(".")
                ,(int) DensityUtils.px2sp(context,200),R.color.black_tv);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_withdrawalrecod_child_layout, parent, false);
            hoder = new ChildViewHoder();
            hoder.item_child_date = (TextView) convertView.findViewById(R.id.item_child_date);
            hoder.item_child_date1 = (TextView) convertView.findViewById(R.id.item_child_date1);
            hoder.item_tv_money = (TextView) convertView.findViewById(R.id.item_tv_money);
            hoder.item_child_state =(TextView) convertView.findViewById(R.id.item_child_state);
            hoder.item_bank_name = (TextView) convertView.findViewById(R.id.item_bank_name);
            hoder.item_bank_last_no = (TextView) convertView.findViewById(R.id.item_bank_last_no);
            convertView.setTag(hoder);
        } else {
            hoder = (ChildViewHoder) convertView.getTag();
        }
        WithdrawalRecordBean bean = mDatas.get(groupPosition).getChildItems().get(childPosition);
        hoder.item_child_date.setText(DateUtils.getWeekOfDate1(bean.getTime_YMD()));
        hoder.item_child_date1.setText(bean.getTime_MD());
        hoder.item_tv_money.setText(bean.getC_money());
        // Codes 0 and 1 show as under review in black, 2 and 4 as failed in red, and 3 as
        // succeeded in green. Any other code sets nothing, so a recycled row keeps its previous
        // status text and colour.
        switch (bean.getC_state()) {
            case 0:
            case 1:
                hoder.item_child_state.setText("审核中");
                hoder.item_child_state.setTextColor(context.getResources().getColor(R.color.black_tv));
                break;
            case 2:
            case 4:
                hoder.item_child_state.setText("提现失败");
                hoder.item_child_state.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 3:
                hoder.item_child_state.setText("提现成功");
                hoder.item_child_state.setTextColor(context.getResources().getColor(R.color.green));
                break;
        }

        // Replaces the raw amount set above with the two-decimal form, so "12.5" becomes "12.50".
        // An amount that is not a number makes parseDouble throw NumberFormatException.
        double money = Double.parseDouble(bean.getC_money());
        hoder.item_tv_money.setText(df.format(money));
        hoder.item_bank_name.setText(bean.getB_account());
        // Only the last four characters of the card are shown, so "12345678" gives "尾号:5678". A
        // card string shorter than four characters makes substring throw.
        hoder.item_bank_last_no.setText("尾号:"+bean.getB_card().substring(bean.getB_card().length()-4,bean.getB_card().length()));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Holds the group row's views in the row's tag, so getGroupView can skip findViewById when the
     * view is reused.
     */
    static class GroupViewHoder {
        TextView item_month;
        TextView item_month_count;
    }

    /**
     * Holds the child row's six views in the row's tag, so getChildView looks them up only when it
     * inflates a new row.
     */
    static class ChildViewHoder {
        TextView item_child_date;
        TextView item_child_date1;
        TextView item_tv_money;
        TextView item_child_state;
        TextView item_bank_name;
        TextView item_bank_last_no;
    }
}
