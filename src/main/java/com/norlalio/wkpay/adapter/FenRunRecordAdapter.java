/*
 * Binds EarningsRecord rows into item_fenrun_record_layout for a SuperBaseAdapter list, showing a
 * total amount, per-channel percentages and up to three people, each tagged with a role. The type
 * given at construction decides how many person levels stay visible. convert first hides views for
 * that type, then fills the shared fields, then passes text ranges to Textutill.setTextStyle.
 * getRule turns each rank code into the role label used inside the person strings.
 */
package com.norlalio.wkpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.EarningsRecord;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;

import java.util.List;

public class FenRunRecordAdapter extends SuperBaseAdapter<EarningsRecord> {
    /**
     * Layout mode read on every convert call; the switch handles 1, 2 and 3, and any other value
     * changes no visibility there.
     */
    int type;
    private Context context;

    public FenRunRecordAdapter(Context context,List<EarningsRecord> datas,int type) {
        super(context, datas);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EarningsRecord model, int position) {

        ImageView im_right2 = (ImageView) holder.getView(R.id.im_right2);
        ImageView im_right1 = (ImageView) holder.getView(R.id.im_right1);
        TextView tv_income_money = (TextView) holder.getView(R.id.tv_income_money);
        TextView tv_unionpay_income = (TextView) holder.getView(R.id.tv_unionpay_income);
        TextView tv_alipay_income = (TextView) holder.getView(R.id.tv_alipay_income);
        TextView tv_wx_income = (TextView) holder.getView(R.id.tv_wx_income);
        TextView tv_one_p = (TextView) holder.getView(R.id.tv_one_p);
        TextView tv_two_p = (TextView) holder.getView(R.id.tv_two_p);
        TextView tv_three_p = (TextView) holder.getView(R.id.tv_three_p);
        TextView tv_count_typ = (TextView) holder.getView(R.id.tv_count_typ);

        // Type 1 keeps only the first person. Type 2 adds the second (sj) person, and type 3 adds
        // the third (sjj) person as well. All three cases hide the recommendation count line.
        switch (type) {
            case 1:
                tv_count_typ.setVisibility(View.GONE);

                im_right2.setVisibility(View.GONE);
                im_right1.setVisibility(View.GONE);
                tv_two_p.setVisibility(View.GONE);
                tv_three_p.setVisibility(View.GONE);

                break;
            case 2:tv_count_typ.setVisibility(View.GONE);
                tv_two_p.setText(model.getSj_name()+"("+getRule(model.getSj_rank())+")");
                im_right2.setVisibility(View.GONE);
                tv_three_p.setVisibility(View.GONE);

                Textutill.setTextStyle(tv_two_p, tv_two_p.getText().toString(), 0, tv_two_p.getText().toString().length(), context.getResources().getColor(R.color.c0));

                break;
            // Unlike type 2, type 3 sets the second person's text without styling it and styles
            // only the third person.
            case 3:tv_two_p.setText(model.getSj_name()+"("+getRule(model.getSj_rank())+")");
                tv_three_p.setText(model.getSjj_name()+"("+getRule(model.getSjj_rank())+")");
                Textutill.setTextStyle(tv_three_p, tv_three_p.getText().toString(), 0, tv_three_p.getText().toString().length(), context.getResources().getColor(R.color.c0));
                tv_count_typ.setVisibility(View.GONE);
                break;
        }

        tv_income_money.setText("￥"+ Textutill.formartMoney(model.getCountPrice()));
        tv_unionpay_income.setText("银联:"+model.getBank()+"%");
        tv_alipay_income.setText("支付宝:"+model.getAlipay()+"%");
        tv_wx_income.setText("微信:"+model.getWechat()+"%");
        // The count text is filled and styled even in the three handled types, where the view has
        // already been hidden.
        tv_count_typ.setText(model.getCountPeople()+"人(共推荐)");

        tv_one_p.setText(model.getU_name()+"("+getRule(model.getU_rank())+")");


        // The range starts at index 1, just past the ￥, and ends at the last '.'. For ￥12.50 it
        // covers 12, with a size from px2sp(context, 240) and the red_bg color.
        Textutill.setTextStyle(tv_income_money, tv_income_money.getText().toString(), 1, tv_income_money.getText().toString().lastIndexOf("."), (int)DensityUtils.px2sp(context,240),context.getResources().getColor(R.color.red_bg));
        // The range runs from '(' through the closing ')'. For Ab(店长), indexOf gives 2 and
        // lastIndexOf(")")+1 gives 6, so the role suffix (店长) gets color c0.
        Textutill.setTextStyle(tv_one_p, tv_one_p.getText().toString(), tv_one_p.getText().toString().indexOf("("), tv_one_p.getText().toString().lastIndexOf(")")+1, context.getResources().getColor(R.color.c0));

        Textutill.setTextStyle(tv_count_typ, tv_count_typ.getText().toString(), tv_count_typ.getText().toString().indexOf("("), tv_count_typ.getText().toString().lastIndexOf(")")+1, context.getResources().getColor(R.color.c0));


    }

    // Maps a rank code to its role name
    private String getRule(String rank){
        // Codes other than "1" to "4" match no case and return the empty string, which then shows
        // as empty parentheses after the name.
        String role="";
        switch (rank){
            case "1":
                role = "店员";
                break;
            case "2":
                role = "店长";
                break;
            case "3":
            case "4":
                role = "老板";
                break;
        }
        return role;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, EarningsRecord model) {
        return R.layout.item_fenrun_record_layout;
    }
}
