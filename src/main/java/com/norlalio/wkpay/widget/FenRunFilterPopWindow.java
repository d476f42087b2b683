/*
 * Full-screen filter popup that collects a start date, an end date and a set of checked payment
 * types, and passes them to a callback when confirm is tapped. Both date fields start at
 * DateUtils.getDate(). Tapping either field stores it in tv_sel and opens a shared
 * DatePick_SelPopWindow, whose callback writes the picked date back into whichever field tv_sel
 * holds. Checkbox state is kept in the ItemBean objects, which the confirm handler reads to build
 * a comma-separated list of type codes.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

public class FenRunFilterPopWindow extends PopupWindow implements
		View.OnClickListener {

	
	/**
	 * Receives the filter values on confirm; when it is null, confirm has no effect. Confirm never
	 * dismisses the popup.
	 */
	private IFenRunFilterPopCallBack fenRunFilterPopCallBack;
	
	public void setFenRunFilterPopCallBack(IFenRunFilterPopCallBack fenRunFilterPopCallBack) {
		this.fenRunFilterPopCallBack = fenRunFilterPopCallBack;
	}
	
	public interface IFenRunFilterPopCallBack {
		
		public void callBack(String start_date, String end_date,
				String pay_typeToServer);
		
	}
	
		
		
	View rootview;
	
	
	/**
	 * contentView must be inflated before initview, because initview finds every child view inside
	 * it; rootview is the anchor the date picker drops down from.
	 */
	public FenRunFilterPopWindow(final Context context, View rootview) {
		super(context);
		this.rootview=rootview;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.pop_fenrunfilter_layout, null);

		initview(context, rootview);

		setContentView(contentView);
		
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.setAnimationStyle(R.style.PopupAnimation1);
		this.setOutsideTouchable(true);
		setFocusable(false);

		// A single picker popup serves both date fields, and tv_sel decides which field receives
		// its result.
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

	CommonAdapter<ItemBean> adapter;
	DatePick_SelPopWindow popwindow;
	View contentView;
	GridView grid_pay_fun;
	TextView tv_start_date;
	TextView tv_end_date;
	TextView tv_confrm;
	TextView tv_sel;

	private void initview(Context context, View rootview) {
		
		
		// Each item pairs a label with the type code sent to the server, and the codes are not in
		// list order (2, 1, 3, 4).
		List<ItemBean> list = new ArrayList<ItemBean>();
		
		list.add(new ItemBean("微信支付",2));
		list.add(new ItemBean("支付宝",1));
		list.add(new ItemBean("银联快捷",3));
		list.add(new ItemBean("QQ钱包",4));
	
		

		tv_start_date = (TextView) contentView
				.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) contentView.findViewById(R.id.tv_end_date);

		grid_pay_fun = (GridView) contentView.findViewById(R.id.grid_pay_fun);

		tv_confrm = (TextView) contentView.findViewById(R.id.tv_confrm);

		tv_start_date.setOnClickListener(this);
		tv_end_date.setOnClickListener(this);

		adapter = new CommonAdapter<ItemBean>(context,
				R.layout.item_cb_layout, list) {

			@Override
			protected void convert(ViewHolder viewHolder, final ItemBean item,
					final int positon) {

				CheckBox cb = (CheckBox) viewHolder
						.getView(R.id.item_cb);

				cb.setText(item.getItemName());

				// The checked state is stored on the ItemBean, and that is what the confirm
				// handler reads; the CheckBox itself is never consulted.
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						item.setCb(isChecked);
					}
				});
			}
		};

		grid_pay_fun.setAdapter(adapter);

		tv_confrm.setOnClickListener(this);
		tv_start_date.setText(DateUtils.getDate());
		tv_end_date.setText(DateUtils.getDate());
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confrm:

			String start_date = tv_start_date.getText().toString();
			String end_date = tv_end_date.getText().toString();

			String pay_tpye = "";

			// For example, with 微信支付 (2) and 银联快捷 (3) checked, the loop builds "2,3," and the trim
			// removes the trailing comma to give "2,3". With nothing checked, the string stays
			// empty and no trim happens.
			for (int i = 0; i < adapter.getCount(); i++) {

				if (adapter.getItem(i).isCb())

					pay_tpye += (adapter.getItem(i).getType() + ",");

			}

			if (!TextUtils.isEmpty(pay_tpye)) {
				pay_tpye = pay_tpye.substring(0, pay_tpye.length() - 1);
			}
		
			if(fenRunFilterPopCallBack!=null){
				
				fenRunFilterPopCallBack.callBack(start_date, end_date, pay_tpye);
			
			}
			
			
			break;

		case R.id.tv_start_date:
		case R.id.tv_end_date:

			// tv_sel must be set before the picker is shown, because the picker's callback writes
			// into tv_sel.
			tv_sel = (TextView) v;

			popwindow.showAsDropDown(rootview, 0, 0);
			
			break;

		}

	}

}
