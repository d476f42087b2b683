/*
 * Binds each UpgradeRecord to one row of item_upgraderecord_layout in a SuperBaseAdapter list: the
 * base class calls getItemViewLayoutId to pick the row layout for a position, then calls convert
 * to fill that row's text views from the record.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.UpgradeRecord;

import java.util.List;

public class UpgradeRecordAdapter extends SuperBaseAdapter<UpgradeRecord> {
    public UpgradeRecordAdapter(Context mContext, List<UpgradeRecord> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UpgradeRecord item, int position) {
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        TextView tv_money=(TextView) viewHolder.getView(R.id.tv_money);
        TextView tv_date=(TextView) viewHolder.getView(R.id.tv_date);
        TextView tv_desc=(TextView) viewHolder.getView(R.id.tv_desc);
        TextView tv_my_info=(TextView) viewHolder.getView(R.id.tv_my_info);
        // Name and rank share one view, so a name "A" with rank "Gold" shows as "A(Gold)".
        tv_name.setText(item.getU_name()+"("+item.getRankName()+")");
        // The profit follows the yuan sign as the model returns it, with no rounding or
        // formatting.
        tv_money.setText("￥"+item.getProfit());
        tv_date.setText(item.getU_time());
        tv_desc.setText(item.getContent());
        tv_my_info.setText("我的分润");
    }

    @Override
    protected int getItemViewLayoutId(int position, UpgradeRecord item) {
        // Every position uses the same layout, so all rows have one view type.
        return R.layout.item_upgraderecord_layout;
    }
}
