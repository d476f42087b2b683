/*
 * Full-screen popup for filtering withdrawal records by a date range and by status, with reset and
 * confirm buttons. The date fields start at the date from DateUtils.getDate(). Tapping either
 * field stores it in tv_sel and shows a shared DatePick_SelPopWindow at the bottom of rootView,
 * whose callback writes an accepted date back into that field. Three status checkboxes keep their
 * state in ItemBean objects: confirm turns the checked ones into a comma-separated list of codes,
 * and reset restores both dates and clears every box.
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

public class FilterWithDrawalRecordPopwindow extends PopupWindow implements
		View.OnClickListener {

	Context context;

	View contentview;

	TextView tv_start_date;
	TextView tv_end_date;
	GridView pay_state;

	TextView btn_rest;

	TextView btn_confirm;

	View rootView;

	/**
	 * Receives the dates and status codes on confirm; if it is unset, confirm has no effect.
	 * Confirm does not dismiss the popup.
	 */
	private OnSelConfrimClickLinner onSelConfrimClickLinner;

	DatePick_SelPopWindow datePick_selPopWindow;

	DatePick_SelPopWindow popwindow;
	CommonAdapter<ItemBean> adapter;

	/**
	 * rootView is stored after initview; this works because it is only read when a date field is
	 * tapped.
	 */
	public FilterWithDrawalRecordPopwindow(final Context context, View rootView) {
		super(context);

		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		contentview = inflater.inflate(
				R.layout.pop_filterwithdrawalrecird_layout, null);

		initview(contentview);
		this.setContentView(contentview);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.setAnimationStyle(R.style.PopupAnimation1);
		this.setOutsideTouchable(true);
		setFocusable(false);

		this.rootView = rootView;
		
		// A single picker serves both date fields, and tv_sel chooses which field receives its
		// result.
		popwindow = new DatePick_SelPopWindow(context);

		popwindow
				.setSelDateCallBackListener(new DatePick_SelPopWindow.SelDateCallBackListener() {

					@Override
					public void selDate(String date) {
						// A compare_date result of 1 is treated as a date later than today: a
						// toast rejects it and the field keeps its old text. Any other result is
						// written into the field.
						switch (DateUtils.compare_date(date,
								DateUtils.getDate())) {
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

	/**
	 * Date field that the next picker result is written to; it is reassigned on every date-field
	 * tap and is null before the first one.
	 */
	TextView tv_sel;

	private void initview(View contentview) {
		tv_start_date = (TextView) contentview
				.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) contentview.findViewById(R.id.tv_end_date);
		pay_state = (GridView) contentview.findViewById(R.id.pay_state);

		btn_rest = (TextView) contentview.findViewById(R.id.btn_rest);

		btn_confirm = (TextView) contentview.findViewById(R.id.btn_confirm);

		tv_start_date.setOnClickListener(this);
		tv_end_date.setOnClickListener(this);

		btn_rest.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		List<ItemBean> list = new ArrayList<ItemBean>();
		// The status codes sent on confirm are 0 for 审核中, 1 for 提现成功 and 2 for 提现失败.
		list.add(new ItemBean("审核中", 0));

		list.add(new ItemBean("提现成功", 1));

		list.add(new ItemBean("提现失败", 2));

		adapter = new CommonAdapter<ItemBean>(context,
				R.layout.item_cb_layout, list) {

			@Override
			protected void convert(ViewHolder viewHolder, final ItemBean item,
					final int positon) {

				CheckBox cb = (CheckBox) viewHolder
						.getView(R.id.item_cb);

				cb.setText(item.getItemName());

				// Setting each box from its bean lets reset's notifyDataSetChanged show every box
				// unchecked.
				cb.setChecked(item.isCb());

				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						item.setCb(isChecked);
					}
				});
			}
		};

		pay_state.setAdapter(adapter);
		tv_start_date.setText(DateUtils.getDate());
		tv_end_date.setText(DateUtils.getDate());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			String start_date = tv_start_date.getText().toString();
			String end_date = tv_end_date.getText().toString();

			String pay_tpye = "";

			// For example, with 审核中 (0) and 提现失败 (2) checked, the loop builds "0,2," and the trim
			// gives "0,2". With none checked, the result is an empty string.
			for (int i = 0; i < adapter.getCount(); i++) {

				if (adapter.getItem(i).isCb())

					pay_tpye += (adapter.getItem(i).getType() + ",");

			}

			if (!TextUtils.isEmpty(pay_tpye)) {
				pay_tpye = pay_tpye.substring(0, pay_tpye.length() - 1);
			}
			if(onSelConfrimClickLinner!=null){
				
				onSelConfrimClickLinner.confrim(start_date, end_date, pay_tpye);
			}
			break;
		case R.id.tv_start_date:
		case R.id.tv_end_date:
			
			tv_sel = (TextView) v;

			// The picker is shown at the bottom of rootView over the whole window, so rootView
			// must be attached to a window when a date field is tapped.
			popwindow.showAtLocation(rootView,
					Gravity.BOTTOM, 0, 0);
			
			break;

		case R.id.btn_rest:
			tv_start_date.setText(DateUtils.getDate());
			tv_end_date.setText(DateUtils.getDate());
		
			// Clears the beans first and then notifies the adapter, so the grid rebinds each
			// checkbox from its cleared bean.
			for(int i=0;i<adapter.getCount();i++){
				
				adapter.getItem(i).setCb(false);
			}
			adapter.notifyDataSetChanged();
			break;

		}
	}

	public void setOnSelConfrimClickLinner(
			OnSelConfrimClickLinner onSelConfrimClickLinner) {
		this.onSelConfrimClickLinner = onSelConfrimClickLinner;
	}

	public interface OnSelConfrimClickLinner {

		public void confrim(String start_date, String end_date,
				String pay_typeToServer);
	}

}
