/*
 * Feeds an ExpandableListView with income split by day and payment channel. Each GroupInComeBean
 * is a day group, and its dataList supplies the ServerInComeBean children. All counts and lookups
 * index into the same mDatas list, and both row kinds keep a holder of their views in the
 * convertView tag. Group rows show the date and the day's total. Child rows show a channel icon
 * and name picked by u_pay, plus that channel's amount. Both amounts go through formartStr6 and
 * the same red size styling.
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
import com.norlalio.wkpay.model.GroupInComeBean;
import com.norlalio.wkpay.model.ServerInComeBean;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;

import java.util.List;

public class PeopleIncomeAdapter extends BaseExpandableListAdapter {


    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference; its group order and each dataList decide what the
     * view shows.
     */
    private List<GroupInComeBean> mDatas;
    private Context context;

    public PeopleIncomeAdapter(Context context, List<GroupInComeBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.get(groupPosition).getDataList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getDataList().get(childPosition);
    }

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

        GroupViewHoder holder = null;

        // A fresh row is inflated and its holder stored as the tag only when there is no recycled
        // view to reuse.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_peopleincomgroup_layout, parent, false);
            holder = new GroupViewHoder();

            holder.item_tv_day = (TextView) convertView.findViewById(R.id.item_tv_day);
            holder.item_tv_daycount_money = (TextView) convertView.findViewById(R.id.item_tv_daycount_money);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHoder) convertView.getTag();
        }


        GroupInComeBean g = mDatas.get(groupPosition);
        holder.item_tv_day.setText(g.getP_date());
        // countPrice is turned into a String with String.valueOf, formartStr6 formats it, and ￥ is
        // prefixed.
        holder.item_tv_daycount_money.setText("￥"+ Textutill.formartStr6(String.valueOf(g.getCountPrice())));

        // The range runs from index 1, after ￥, to the last '.'. For ￥8.50 it covers 8, with a
        // size from px2sp(context, 200) and the red_bg color.
        Textutill.setTextStyle(holder.item_tv_daycount_money, holder.item_tv_daycount_money.getText().toString(),
                1, holder.item_tv_daycount_money.getText().toString().lastIndexOf("."), (int)DensityUtils.px2sp(context,200),context.getResources().getColor(R.color.red_bg));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHoder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_peopleincomechild_layout, parent, false);
            holder = new ChildViewHoder();

            holder.im_item_type_icon = (ImageView) convertView.findViewById(R.id.im_item_type_icon);
            holder.tv_item_type_name = (TextView) convertView.findViewById(R.id.tv_item_type_name);
            holder.item_tv_money = (TextView) convertView.findViewById(R.id.item_tv_money);

            convertView.setTag(holder);

        }else {
            holder = (ChildViewHoder) convertView.getTag();
        }

        ServerInComeBean serverInComeBean = mDatas.get(groupPosition).getDataList().get(childPosition);

        // u_pay 1 is Alipay, 2 WeChat, 3 UnionPay and 4 QQ Wallet. Other codes set neither icon
        // nor name here, so a recycled row keeps the ones it had.
        switch (serverInComeBean.getU_pay()){
            case 1:holder.im_item_type_icon.setImageResource(R.mipmap.ali_icon);
                holder.tv_item_type_name.setText("支付宝");
                break;
            case 2:
                holder.im_item_type_icon.setImageResource(R.mipmap.wx_pay_icon);
                holder.tv_item_type_name.setText("微信");
                break;
            case 3:
                holder.im_item_type_icon.setImageResource(R.mipmap.unionpay);
                holder.tv_item_type_name.setText("银联");
                break;
            case 4:
                holder.im_item_type_icon.setImageResource(R.mipmap.qq_pay_icon);
                holder.tv_item_type_name.setText("QQ钱包");
                break;
        }

        holder.item_tv_money.setText("￥"+ Textutill.formartStr6(String.valueOf(serverInComeBean.getCountPrice())));

        // This uses the same range, size and color rule as the group total, so child and group
        // amounts look alike.
        Textutill.setTextStyle(holder.item_tv_money, holder.item_tv_money.getText().toString(),
                1, holder.item_tv_money.getText().toString().lastIndexOf("."), (int)DensityUtils.px2sp(context,200),context.getResources().getColor(R.color.red_bg));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list does not report taps on them as child clicks.
        return false;
    }

    static class GroupViewHoder {
        TextView item_tv_day;
        TextView  item_tv_daycount_money;
    }

    static class ChildViewHoder {

        ImageView im_item_type_icon;
        TextView tv_item_type_name;
        TextView item_tv_money;
    }

}
