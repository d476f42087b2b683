/*
 * Feeds an ExpandableListView with bills grouped by day: each group row shows a day and its
 * received total, and each child row shows one BillBean taken from that group's getDayBills().
 * Counts, items and views are all read straight from mDatas, so the adapter shows whatever the
 * caller's list holds at bind time. Both row kinds reuse recycled views through a holder stored in
 * the view's tag. Child rows turn three integer codes into a method label, a channel name with
 * icon, and a coloured state text.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.BillBean;
import com.norlalio.wkpay.model.Bill_Group_bean;
import com.norlalio.wkpay.utill.Textutill;

import java.util.List;

/**
 * 按天分组的账单列表。每个 Bill_Group_bean 是一组（日期和当天收款合计），getDayBills() 是组内的账单
 */
public class BillAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference: adding groups to or removing them from the caller's list changes what
     * getGroupCount and the rows report once the list view refreshes.
     */
    private List<Bill_Group_bean> mDatas;
    private LayoutInflater inflater;
    private Context context;

    public BillAdapter(List<Bill_Group_bean> allData, Context context) {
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
        // Every group must carry a day list, which may be empty; an empty list gives a header with
        // no children, and a null list would throw here.
        return mDatas.get(groupPosition).getDayBills().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getDayBills().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false: rows are not tracked
        // across data changes.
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
        // A null convertView means there is no recycled row. The layout is inflated with
        // attachToRoot false because the list attaches it, and the found views are cached in the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_group_layout, parent, false);
            groupViewHoder = new GroupViewHoder();
            groupViewHoder.item_bill_group_day = (TextView) convertView.findViewById(R.id.item_bill_group_day);
            groupViewHoder.item_bill_group_day_money_count = (TextView) convertView.findViewById(R.id.item_bill_group_day_money_count);
            convertView.setTag(groupViewHoder);
        } else {
            groupViewHoder = (GroupViewHoder) convertView.getTag();
        }

        Bill_Group_bean bean = mDatas.get(groupPosition);
        groupViewHoder.item_bill_group_day.setText(bean.getDay());
        // Concatenating with an empty string turns whatever getDay_money_count returns into its
        // string form before formatting; for example, a value of 12.5 passes "12.5".
        groupViewHoder.item_bill_group_day_money_count.setText("收款:￥" + Textutill.formartStr(bean.getDay_money_count() + ""));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHoder childViewHoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_layout, parent, false);
            childViewHoder = new ChildViewHoder();
            childViewHoder.item_im_payfun_icon = (ImageView) convertView.findViewById(R.id.item_im_payfun_icon);
            childViewHoder.item_tv_child_payfun = (TextView) convertView.findViewById(R.id.item_tv_child_payfun);
            childViewHoder.item_tv_child_payfun1 = (TextView) convertView.findViewById(R.id.item_tv_child_payfun1);
            childViewHoder.item_tv_child_paytime = (TextView) convertView.findViewById(R.id.item_tv_child_paytime);
            childViewHoder.item_tv_child_paymoney = (TextView) convertView.findViewById(R.id.item_tv_child_paymoney);
            childViewHoder.item_tv_child_paystate = (TextView) convertView.findViewById(R.id.item_tv_child_paystate);
            convertView.setTag(childViewHoder);
        } else {
            childViewHoder = (ChildViewHoder) convertView.getTag();
        }

        // Same lookup as getChild; the list supplies positions within the counts reported above.
        BillBean model = mDatas.get(groupPosition).getDayBills().get(childPosition);

        // d_pay 收款方式：0 其它 1 扫一扫 2 收款码 3 桌牌码
        switch (model.getD_pay()) {
            case 0:
                childViewHoder.item_tv_child_payfun1.setText("其它");
                break;
            case 1:
                childViewHoder.item_tv_child_payfun1.setText("扫一扫");
                break;
            case 2:
                childViewHoder.item_tv_child_payfun1.setText("收款码");
                break;
            case 3:
                childViewHoder.item_tv_child_payfun1.setText("桌牌码");
                break;
        }

        // d_state 支付渠道：1 支付宝 2 微信 3 银联 4 QQ钱包
        switch (model.getD_state()) {
            case 1:
                childViewHoder.item_tv_child_payfun.setText("支付宝");
                childViewHoder.item_im_payfun_icon.setImageResource(R.mipmap.alipay_icon);
                break;
            case 2:
                childViewHoder.item_tv_child_payfun.setText("微信支付");
                childViewHoder.item_im_payfun_icon.setImageResource(R.mipmap.wx_pay_icon);
                break;
            case 3:
                childViewHoder.item_tv_child_payfun.setText("银联支付");
                childViewHoder.item_im_payfun_icon.setImageResource(R.mipmap.unionpay);
                break;
            case 4:
                childViewHoder.item_tv_child_payfun.setText("QQ钱包");
                childViewHoder.item_im_payfun_icon.setImageResource(R.mipmap.qq_pay_icon);
                break;
        }

        // d_type 账单状态，与 BillPresenter 只把 1 算作收款一致
        switch (model.getD_type()) {
            // Unlike the two switches above, this one has a default, so any state code outside 0–4
            // shows 未知 in the same colour used for codes 0 and 3.
            case 0:
                childViewHoder.item_tv_child_paystate.setText("收款失败");
                childViewHoder.item_tv_child_paystate.setTextColor(0xfff75352);
                break;
            // 1 is the only code shown as paid; codes 2 and 4 share one colour, while 0, 3 and
            // default share another.
            case 1:
                childViewHoder.item_tv_child_paystate.setText("已付款");
                childViewHoder.item_tv_child_paystate.setTextColor(0xff7dcfa8);
                break;
            case 2:
                childViewHoder.item_tv_child_paystate.setText("退款中");
                childViewHoder.item_tv_child_paystate.setTextColor(0xffffb017);
                break;
            case 3:
                childViewHoder.item_tv_child_paystate.setText("退款失败");
                childViewHoder.item_tv_child_paystate.setTextColor(0xfff75352);
                break;
            case 4:
                childViewHoder.item_tv_child_paystate.setText("退款成功");
                childViewHoder.item_tv_child_paystate.setTextColor(0xffffb017);
                break;
            default:
                childViewHoder.item_tv_child_paystate.setText("未知");
                childViewHoder.item_tv_child_paystate.setTextColor(0xfff75352);
        }

        childViewHoder.item_tv_child_paytime.setText(model.getDeal_time());
        // The amount comes from the actual-money field, not the group total, and is prefixed with
        // the yuan sign.
        childViewHoder.item_tv_child_paymoney.setText("￥" + Textutill.formartStr(model.getD_money_actual()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected, so child click events reach the list's
        // listener.
        return true;
    }

    /**
     * Filled once when a group row is inflated, then its views are rewritten on every bind.
     */
    static class GroupViewHoder {
        TextView item_bill_group_day;
        TextView item_bill_group_day_money_count;
    }

    /**
     * The six views of item_bill_layout, the same layout and ids that DayBillAdapter binds.
     */
    static class ChildViewHoder {
        ImageView item_im_payfun_icon;
        TextView item_tv_child_payfun;
        TextView item_tv_child_payfun1;
        TextView item_tv_child_paytime;
        TextView item_tv_child_paymoney;
        TextView item_tv_child_paystate;
    }
}
