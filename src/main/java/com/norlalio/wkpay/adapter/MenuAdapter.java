/*
 * Fills each item_index_menu_layout cell from an IndexMenuBean: the drawable resource id from
 * getImgId goes into the icon and getName into the label. getItemViewLayoutId ignores viewType and
 * the model, so every menu cell uses the same layout.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.IndexMenuBean;

import java.util.List;

public class MenuAdapter extends SuperBaseAdapter<IndexMenuBean> {

    public MenuAdapter(Context context, List<IndexMenuBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, IndexMenuBean model, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.item_menu_tv_name);
        ImageView iv_icon = (ImageView) holder.getView(R.id.item_menu_icon);

        iv_icon.setImageResource(model.getImgId());
        tv_name.setText(model.getName());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, IndexMenuBean model) {
        return R.layout.item_index_menu_layout;
    }
}
