/*
 * A dropdown filter panel for a bill list, with two date fields, a grid of payment-method
 * checkboxes, a grid of bill-state checkboxes, and reset and confirm buttons. Tapping a date field
 * records it in sel_tv and opens a shared DatePick_SelPopWindow at the bottom of rootView; the
 * picker's callback writes the chosen date into whichever field was recorded. Checkbox state lives
 * in each ItemBean's cb flag, which the grids read when binding and confirm reads when building
 * its comma-joined type lists. Confirm passes the dates and lists to the SelConfrimCallBack
 * registered with setSelConfrimCallBack.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.ItemBean;
import com.norlalio.wkpay.utill.DateUtils;
import com.norlalio.wkpay.utill.T;

import java.util.ArrayList;
import java.util.List;

/**账单筛选POPUPWINDOW
 * 账单筛选
 *
 */

public class BillFilterPopWindow extends PopupWindow implements View.OnClickListener {
    View contentview;
    TextView tv_start_date;
    TextView tv_end_date;
    GridView pay_fun;
    GridView bill_state;
    TextView btn_rest;
    TextView btn_confirm;
    Context context;
    CommonAdapter<ItemBean> adapter;
    CommonAdapter<ItemBean> bill_state_adapter;
    DatePick_SelPopWindow popwindow;
    /**
     * The date field the picker writes into. It is set on each date-field click, before the picker
     * is shown.
     */
    TextView sel_tv;
    /**
     * Anchor view used to show the date picker at the bottom of the screen.
     */
    View rootView;
    private SelConfrimCallBack selConfrimCallBack;
    public BillFilterPopWindow(final Context context, View rootView) {
        super(context);
        this.context=context;
        this.rootView=rootView;
        contentview=LayoutInflater.from(context).inflate(R.layout.pop_bill_filter_layout,null);
        initview(contentview,context);
         popwindow=new DatePick_SelPopWindow(context);
        setContentView(contentview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An ARGB colour: mostly opaque black behind the panel.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.PopupAnimation1);
        setOutsideTouchable(true);
        setFocusable(false);
        popwindow.setSelDateCallBackListener(new DatePick_SelPopWindow.SelDateCallBackListener() {
            @Override
            public void selDate(String date) {
                // When compare_date returns 1 against today's date, the pick is rejected with a
                // message and the field keeps its text. Any other result writes the date into
                // sel_tv.
                switch (DateUtils.compare_date(date,DateUtils.getDate())){
                    case  1:
                        T.showShort(context,"选择日期不能大于当前日期");
                        break;
                    default:
                        sel_tv.setText(date);
                        break;
                }

            }
        });
    }

    private void initview(View contentView,Context context) {
        // The second ItemBean argument is the type code sent to the callback; checking "微信-收款码"
        // and "QQ-收款码" yields "22,42".
        List<ItemBean> fun_data=new ArrayList<>();
        fun_data.add(new ItemBean("微信-收款码",22));
        fun_data.add(new ItemBean("支付宝-收款码",12));
        fun_data.add(new ItemBean("QQ-收款码",42));
        fun_data.add(new ItemBean("微信-桌牌码",23));
        fun_data.add(new ItemBean("银联快捷",30));
        List<ItemBean>state_data=new ArrayList<>();
        state_data.add(new ItemBean("收款成功",1));
        state_data.add(new ItemBean("退款成功",4));
        state_data.add(new ItemBean("退款中",2));
        state_data.add(new ItemBean("退款失败",3));
        tv_start_date=(TextView)contentView.findViewById(R.id.tv_start_date);
        tv_end_date=(TextView)contentView.findViewById(R.id.tv_end_date);
        pay_fun=(GridView)contentView.findViewById(R.id.pay_fun);
        bill_state=(GridView)contentView.findViewById(R.id.bill_state);
        btn_rest=(TextView)contentView.findViewById(R.id.btn_rest);
        btn_confirm=(TextView)contentView.findViewById(R.id.btn_confirm);
        adapter=new CommonAdapter<ItemBean>(context,R.layout.item_cb_layout,fun_data) {
            @Override
            protected void convert(ViewHolder viewHolder, final ItemBean item, int position) {
                CheckBox cb=viewHolder.getView(R.id.item_cb);
                cb.setText(item.getItemName());
                // The check state is read from the item's cb flag, and each change is written back
                // to it. So the flags, not the CheckBox views, hold the selection that confirm and
                // reset use.
                cb.setChecked(item.isCb());
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setCb(isChecked);
                    }
                });
            }
        };
        bill_state_adapter= new CommonAdapter<ItemBean>(context,R.layout.item_cb_layout,state_data) {
            @Override
            protected void convert(ViewHolder viewHolder, final ItemBean mitem, int position) {
                CheckBox billCb=viewHolder.getView(R.id.item_cb);
                billCb.setText(mitem.getItemName());
                billCb.setChecked(mitem.isCb());
                billCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mitem.setCb(isChecked);
                    }
                });

            }
        };
        pay_fun.setAdapter(adapter);
        bill_state.setAdapter(bill_state_adapter);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        btn_rest.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        //初始化日期
        tv_start_date.setText(DateUtils.getDate());
        tv_end_date.setText(DateUtils.getDate());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.tv_start_date:
                 // Both date fields share one picker, and recording the tapped field here is what
                 // routes the picked date to the right one.
                 sel_tv=(TextView)view;
                popwindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
                break;
            case  R.id.tv_end_date:
                sel_tv=(TextView)view;
                popwindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
                break;
            case  R.id.btn_confirm:
                // If no callback was registered, confirm does nothing.
                if (selConfrimCallBack!=null){
                    String start=tv_start_date.getText().toString();
                    String end=tv_end_date.getText().toString();
                     String  payTypes="";
                     String  billTypes="";
                        // Each checked item appends its type and a comma; with items 22 and 42
                        // checked this gives "22,42,".
                        for (int i=0;i<adapter.getCount();i++){
                            if (adapter.getItem(i).isCb()){
                                payTypes=payTypes+adapter.getItem(i).getType()+",";
                            }
                        }
                    for (int i = 0; i< bill_state_adapter.getCount(); i++){
                        if (bill_state_adapter.getItem(i).isCb()){
                            billTypes=billTypes+bill_state_adapter.getItem(i).getType()+",";
                        }
                    }
                 // Drops the trailing comma, turning "22,42," into "22,42". When nothing is
                 // checked the string stays empty and is passed as "".
                 if (!TextUtils.isEmpty(payTypes)){
                    payTypes=payTypes.substring(0,payTypes.length()-1);
                }
                    if (!TextUtils.isEmpty(billTypes)){
                        billTypes=billTypes.substring(0,billTypes.length()-1);
                    }

                    // The start field is compared against today. A result of 1 shows the message
                    // and skips the callback; any other result calls affirm with start, end and
                    // the two lists.
                    switch (DateUtils.compare_date(tv_start_date.getText().toString(),DateUtils.getDate())){
                        case  1:
                            T.showShort(context,"选择日期不能大于当前日期");
                            break;
                        default:
                            selConfrimCallBack.affirm(start, end,payTypes, billTypes);
                            break;
                    }
                }
                break;
            case  R.id.btn_rest:
                // Reset clears every item's flag, and notifyDataSetChanged rebinds the grids so
                // the checkboxes show unchecked. The date fields keep their current text.
                for (int i=0;i<adapter.getCount();i++){
                    adapter.getItem(i).setCb(false);
                }
                adapter.notifyDataSetChanged();
                for (int i=0;i< bill_state_adapter.getCount();i++){
                    bill_state_adapter.getItem(i).setCb(false);
                }
                bill_state_adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    public  interface  SelConfrimCallBack{
        /**
         * The dates are the fields' texts. pay_funs and bill_staes are comma-joined type codes and
         * are empty when nothing is checked.
         */
        public void affirm(String start_date,String end_date,String pay_funs,String bill_staes);
    }

    public void setSelConfrimCallBack(SelConfrimCallBack selConfrimCallBack) {
        this.selConfrimCallBack = selConfrimCallBack;
    }
}
