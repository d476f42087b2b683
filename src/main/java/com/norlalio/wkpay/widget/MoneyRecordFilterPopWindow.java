/*
 * Filter popup for settlement records with start and end dates and a grid of status checkboxes.
 * Tapping either date stores that TextView in tv_sel and opens a DatePick_SelPopWindow anchored to
 * rootView, whose callback writes the picked date back into tv_sel. Checkbox state lives on each
 * ItemBean. Confirm reads it to build a comma-joined status string, dismisses and calls the
 * listener. Reset restores both dates and unchecks every item.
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

/**
 * 结算记录筛选：起止日期和结算状态（0 结算失败，1 结算成功）。确定时关闭并回调
 * 起止日期（yyyy-MM-dd）和勾选的状态（如 "0,1"，不勾为 ""）。
 */
public class MoneyRecordFilterPopWindow extends PopupWindow implements View.OnClickListener {

    Context context;
    View contentview;
    TextView tv_start_date;
    TextView tv_end_date;
    GridView pay_state;
    TextView btn_rest;
    TextView btn_confirm;
    View rootView;
    /**
     * The date field that receives the picker's result. It is set on each tap of a date field.
     */
    TextView tv_sel;
    /**
     * Created once and reused for both date fields.
     */
    DatePick_SelPopWindow popwindow;
    CommonAdapter<ItemBean> adapter;
    private OnSelConfrimClickLinner onSelConfrimClickLinner;

    public MoneyRecordFilterPopWindow(final Context context, View rootView) {
        super(context);
        this.context = context;
        this.rootView = rootView;
        contentview = LayoutInflater.from(context).inflate(R.layout.pop_money_record_filter_layout, null);
        initview(contentview);
        setContentView(contentview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.PopupAnimation1);
        setOutsideTouchable(true);
        setFocusable(false);

        popwindow = new DatePick_SelPopWindow(context);
        popwindow.setSelDateCallBackListener(new DatePick_SelPopWindow.SelDateCallBackListener() {
            @Override
            public void selDate(String date) {
                // 不能选今天以后的日期
                switch (DateUtils.compare_date(date, DateUtils.getDate())) {
                    case 1:
                        T.showShort(context, "选择日期不能大于当前日期");
                        break;
                    default:
                        tv_sel.setText(date);
                        break;
                }
            }
        });
    }

    private void initview(View contentview) {
        tv_start_date = (TextView) contentview.findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) contentview.findViewById(R.id.tv_end_date);
        pay_state = (GridView) contentview.findViewById(R.id.pay_state);
        btn_rest = (TextView) contentview.findViewById(R.id.btn_rest);
        btn_confirm = (TextView) contentview.findViewById(R.id.btn_confirm);

        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        btn_rest.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        List<ItemBean> list = new ArrayList<ItemBean>();
        list.add(new ItemBean("结算失败", 0));
        list.add(new ItemBean("结算成功", 1));
        adapter = new CommonAdapter<ItemBean>(context, R.layout.item_cb_layout, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final ItemBean item, int position) {
                CheckBox cb = (CheckBox) viewHolder.getView(R.id.item_cb);
                // The old listener is removed before setChecked, so binding a recycled CheckBox
                // doesn't write the new item's state into the previous item.
                cb.setOnCheckedChangeListener(null);
                cb.setText(item.getItemName());
                cb.setChecked(item.isCb());
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked state is stored on the ItemBean, so it survives view recycling
                        // and is what confirm and reset read.
                        item.setCb(isChecked);
                    }
                });
            }
        };
        pay_state.setAdapter(adapter);
        // Both dates start at DateUtils.getDate(), the same value that reset restores.
        tv_start_date.setText(DateUtils.getDate());
        tv_end_date.setText(DateUtils.getDate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Each checked item's type is appended with a trailing comma, which is then cut
                // off. Checking both items gives "0,1", only the second gives "1", and none leaves
                // "".
                String c_state = "";
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).isCb()) {
                        c_state += (adapter.getItem(i).getType() + ",");
                    }
                }
                if (!TextUtils.isEmpty(c_state)) {
                    c_state = c_state.substring(0, c_state.length() - 1);
                }
                // The popup is dismissed whether or not a listener is set, and the dates are
                // passed as the two TextViews show them.
                dismiss();
                if (onSelConfrimClickLinner != null) {
                    onSelConfrimClickLinner.confrim(tv_start_date.getText().toString(),
                            tv_end_date.getText().toString(), c_state);
                }
                break;
            case R.id.tv_start_date:
            case R.id.tv_end_date:
                // 记下点的是哪个日期，选好后写回这里
                tv_sel = (TextView) v;
                popwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_rest:
                tv_start_date.setText(DateUtils.getDate());
                tv_end_date.setText(DateUtils.getDate());
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.getItem(i).setCb(false);
                }
                // notifyDataSetChanged rebinds the grid so the checkboxes show the cleared
                // ItemBean state. Removing the listener first in convert stops that rebind from
                // writing back.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public void setOnSelConfrimClickLinner(OnSelConfrimClickLinner onSelConfrimClickLinner) {
        this.onSelConfrimClickLinner = onSelConfrimClickLinner;
    }

    public interface OnSelConfrimClickLinner {
        /**
         * Receives the start date, the end date and the status string built in onClick.
         */
        void confrim(String start_date, String end_date, String c_state);
    }
}
