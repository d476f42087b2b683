/*
 * Binds PromotionofRecord rows into item_popularizerecord_layout and forwards taps on each row's
 * call button to a CallPhoneCallBack. Authentication 3 or 4 shows the verified icon and a name
 * line with the rank, and hides the unverified block. Codes 0, 1 or 2 show the unverified icon and
 * block, hide the name line and append the rank to the account. Other codes set only the account
 * and time views.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.PromotionofRecord;

import java.util.List;

public class PopularizeRecordAdapter extends SuperBaseAdapter<PromotionofRecord>{
    /**
     * Set through setCallPhoneCallBack and may stay null, in which case taps do nothing.
     */
    private CallPhoneCallBack callPhoneCallBack;
    private Context context;

    public PopularizeRecordAdapter(Context context,List<PromotionofRecord> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PromotionofRecord model, int position) {
        TextView im_tell_no = (TextView) holder.getView(R.id.im_tell_no);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        ImageView im_attestation = (ImageView) holder.getView(R.id.im_attestation);
        RelativeLayout rl_noattestation = (RelativeLayout) holder.getView(R.id.rl_noattestation);
        TextView  btn_call = (TextView) holder.getView(R.id.btn_call);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        TextView item_tv_info = (TextView) holder.getView(R.id.item_tv_info);

        im_tell_no.setText(model.getU_account());
        if (model.getU_authentication()==3 || model.getU_authentication()==4){

            im_attestation.setImageResource(R.mipmap.attestation_icon);
            tv_state.setText("已认证");
            tv_item_name.setVisibility(View.VISIBLE);
            rl_noattestation.setVisibility(View.GONE);
            tv_item_name.setText(model.getU_name()+"("+model.getRankName()+")");
        }else if(model.getU_authentication()==0 || model.getU_authentication()==1 || model.getU_authentication()==2){
            im_attestation.setImageResource(R.mipmap.no_attestation_icon);
            rl_noattestation.setVisibility(View.VISIBLE);
            tv_state.setText("未认证");
            im_tell_no.setText(model.getU_account()+"("+model.getRankName()+")");
            tv_item_name.setVisibility(View.GONE);

        }
        tv_time.setText(model.getU_time());

        // A new listener is attached on every bind and captures this row's model, so a recycled
        // view calls with the account of the record it now shows. The callback field is read at
        // click time, so it can be set after rows are bound.
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callPhoneCallBack != null){
                    callPhoneCallBack.call(model.getU_account());
                }
            }
        });

    }

    public void setCallPhoneCallBack(CallPhoneCallBack callPhoneCallBack) {
        this.callPhoneCallBack = callPhoneCallBack;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, PromotionofRecord model) {
        return R.layout.item_popularizerecord_layout;
    }

    /**
     * Implementations receive the record's account string as the phone number to call.
     */
    public interface CallPhoneCallBack{
        void call(String phone);
    }

}
