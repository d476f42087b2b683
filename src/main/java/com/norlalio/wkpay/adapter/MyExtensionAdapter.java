/*
 * Binds EquityUesrInfo rows into item_myextension_layout, showing account, time, description and
 * verification state. Authentication codes 3 and 4 count as verified: the verified icon and 已认证
 * are set, and a separate name line shows the name followed by the rank name. Every other code
 * shows the unverified icon and hides the name line, and the rank name is appended to the account
 * text instead.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.EquityUesrInfo;

import java.util.List;

public class MyExtensionAdapter extends SuperBaseAdapter<EquityUesrInfo> {
    public MyExtensionAdapter(Context context, List<EquityUesrInfo> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, EquityUesrInfo model, int position) {

        TextView tv_account = (TextView) holder.getView(R.id.tv_account);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_up_desc = (TextView) holder.getView(R.id.tv_up_desc);
        ImageView im_attestation_state = (ImageView) holder.getView(R.id.im_attestation_state);
        TextView tv_attestation_state = (TextView) holder.getView(R.id.tv_attestation_state);
        TextView item_tv_name = (TextView) holder.getView(R.id.item_tv_name);

        // This is set first so the verified branch keeps the bare account; the unverified branch
        // overwrites it with the rank appended.
        tv_account.setText(model.getU_account());
        tv_time.setText(model.getU_time());

        tv_up_desc.setText(model.getContent());

        // Only the exact values 3 and 4 take this branch, so 0, 1, 2 or any other code is shown as
        // unverified.
        if (model.getU_authentication()==3 || model.getU_authentication()==4){
            im_attestation_state.setImageResource(R.mipmap.attestation_icon);
            tv_attestation_state.setText("已认证");
            item_tv_name.setVisibility(View.VISIBLE);
            item_tv_name.setText(model.getU_name()+"("+model.getRankName()+")");
        }else{
            im_attestation_state.setImageResource(R.mipmap.no_attestation_icon);
            tv_attestation_state.setText("未认证");
            item_tv_name.setVisibility(View.GONE);

            tv_account.setText(model.getU_account()+"("+model.getRankName()+")");

        }
    }

    @Override
    protected int getItemViewLayoutId(int viewType, EquityUesrInfo model) {
        return R.layout.item_myextension_layout;
    }
}
