/*
 * Feeds an ExpandableListView with withdrawal history. Each MoneyRecordGroup is a group row, and
 * its MoneyRecords list supplies the child rows. Counts and lookups all index into the same mDatas
 * list, so that list is what the view reflects. Both row kinds store a holder of looked-up
 * TextViews in the convertView tag, so findViewById runs only when a row is first inflated. Group
 * rows show a month and a styled total. Child rows show dates, amount, bank, card tail and a
 * colored settlement state.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.MoneyRecord;
import com.norlalio.wkpay.model.MoneyRecordGroup;
import com.norlalio.wkpay.utill.DateUtils;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;

import java.util.List;

public class MoneyRecordListAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list is kept by reference and is not copied.
     */
    private List<MoneyRecordGroup> mDatas;
    private LayoutInflater inflater;
    private Context context;

    public MoneyRecordListAdapter(List<MoneyRecordGroup> allData, Context context) {
        this.mDatas = allData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.get(groupPosition).getMoneyRecords().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getMoneyRecords().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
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
        GroupViewHoder groupViewHoder = null;

        // A null convertView means there is no recycled row. In that case the holder is built and
        // stored as the view's tag; otherwise the tag from the earlier inflate is reused.
        if (convertView == null) {

            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it, because the list attaches the row itself.
            convertView = inflater.inflate(R.layout.item_withdrawalrecord_group_layout, parent, false);
            groupViewHoder = new GroupViewHoder();

            groupViewHoder.item_bill_group_day = (TextView) convertView.findViewById(R.id.item_month);
            groupViewHoder.item_bill_group_day_money_count = (TextView) convertView.findViewById(R.id.item_month_count);
            convertView.setTag(groupViewHoder);

        } else {

            groupViewHoder = (GroupViewHoder) convertView.getTag();
        }

        MoneyRecordGroup moneyRecordGroup = mDatas.get(groupPosition);

        groupViewHoder.item_bill_group_day.setText(DateUtils.getMothStr(moneyRecordGroup.getTime1()));
        // The total is concatenated with "" to turn it into the String that formartStr takes.
        groupViewHoder.item_bill_group_day_money_count.setText("成功提现金额:￥" + Textutill.formartStr(moneyRecordGroup.getMoneycount() + ""));

        // The range starts just after ￥ and ends at the first '.'. For 成功提现金额:￥100.00, ￥ is at
        // index 7, so indices 8 to 11 cover 100. It gets a size from px2sp(context, 190) and color
        // black_tv.
        Textutill.setTextStyle(groupViewHoder.item_bill_group_day_money_count, groupViewHoder.item_bill_group_day_money_count.getText().toString(),
                groupViewHoder.item_bill_group_day_money_count.getText().toString().indexOf("￥") + 1, groupViewHoder.item_bill_group_day_money_count.getText().toString().indexOf("."), (int)DensityUtils.px2sp(context,190),context.getResources().getColor(R.color.black_tv));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHoder childViewHoder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_withdrawalrecod_child_layout, parent, false);
            childViewHoder = new ChildViewHoder();

            childViewHoder.item_child_date = (TextView) convertView.findViewById(R.id.item_child_date);
            childViewHoder.item_child_date1 = (TextView) convertView.findViewById(R.id.item_child_date1);
            childViewHoder.item_tv_money = (TextView) convertView.findViewById(R.id.item_tv_money);
            childViewHoder.item_child_state = (TextView) convertView.findViewById(R.id.item_child_state);

            childViewHoder.item_bank_name = (TextView) convertView.findViewById(R.id.item_bank_name);
            childViewHoder.item_bank_last_no = (TextView) convertView.findViewById(R.id.item_bank_last_no);
            convertView.setTag(childViewHoder);

        }else {

            childViewHoder = (ChildViewHoder) convertView.getTag();
        }

        MoneyRecord moneyRecord = mDatas.get(groupPosition).getMoneyRecords().get(childPosition);

        // The same c_time is shown twice, through two different DateUtils formats, on the two date
        // lines.
        childViewHoder.item_child_date.setText(DateUtils.getDateStr(moneyRecord.getC_time()));
        childViewHoder.item_child_date1.setText(DateUtils.getDateMonth_day(moneyRecord.getC_time()));

        childViewHoder.item_tv_money.setText(Textutill.formartStr(moneyRecord.getC_money()));
        childViewHoder.item_bank_name.setText(moneyRecord.getB_account());
        // Shows the last five characters of b_card. For a 16-character card this is substring(11,
        // 16).
        childViewHoder.item_bank_last_no.setText("尾号:"+moneyRecord.getB_card().substring(moneyRecord.getB_card().length()-5,moneyRecord.getB_card().length()));


        // Only "0" (failed, red) and "1" (succeeded, green) set the state. Other codes set nothing
        // here, so the text and color stay as this row view last showed them.
        switch (moneyRecord.getC_state()){
            case "0":
                childViewHoder.item_child_state.setText("结算失败");
                childViewHoder.item_child_state.setTextColor(Color.parseColor("#F75352"));
                break;
            case "1":
                childViewHoder.item_child_state.setText("结算成功");
                childViewHoder.item_child_state.setTextColor(Color.parseColor("#7dcfa8"));
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list treat child rows as clickable.
        return true;
    }

    /**
     * Cached in the group row's tag so that rebinding skips view lookups; ChildViewHoder plays the
     * same role for child rows.
     */
    static class GroupViewHoder{
        TextView item_bill_group_day;
        TextView item_bill_group_day_money_count;
    }

    static class ChildViewHoder {

        TextView item_child_date;
        TextView item_child_date1;
        TextView item_tv_money;
        TextView item_child_state;
        TextView item_bank_name;
        TextView item_bank_last_no;

    }


}
