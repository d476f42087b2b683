/*
 * Shows a full-screen popup with a date picker and two buttons, and passes the chosen date to a
 * listener as a string of year, two-digit month and two-digit day joined by dashes. The picker's
 * change listener keeps date_str up to date as the picker moves. A button tap dismisses the popup
 * and reports date_str, or, if the picker never changed, a string built from the picker's current
 * values. Both buttons run the same code, so cancel reports a date just as confirm does.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.widget.datepicker.DatePicker;

import java.util.Date;

public class DatePick_SelPopWindow extends PopupWindow implements
		View.OnClickListener {

	private Context context;
	private View contentView;
	private DatePicker datePicker;
	private TextView tv_cancel;
	private TextView tv_confrm;

	private SelDateCallBackListener selDateCallBackListener;

	/**
	 * The layout is inflated and its views bound before setContentView; width and height fill the
	 * parent so the translucent dark background covers everything behind the picker.
	 */
	public DatePick_SelPopWindow(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);

		contentView = inflater.inflate(R.layout.pop_datepick_layout, null);

		initview(contentView);

		setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setOutsideTouchable(true);
		setFocusable(false);

	}

	/**
	 * Holds the last date produced by the change listener. It is null until the picker first
	 * changes and keeps its value across later showings of the same popup.
	 */
	String date_str;

	private void initview(View contentView) {

		datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
		tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		tv_confrm = (TextView) contentView.findViewById(R.id.tv_confrm);

		tv_confrm.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		// The text sizes are 150 and 130 pixels converted to sp for the screen density, and the
		// picker starts at the current date with five visible rows.
		datePicker.setTextColor(Color.parseColor("#303030"))
				.setFlagTextColor(Color.parseColor("#303030"))
				.setBackground(Color.parseColor("#FFFFFF"))
				.setTextSize(DensityUtils.px2sp(context, 150))
				.setDate(new Date()).setFlagTextSize(DensityUtils.px2sp(context, 130))
				.setRowNumber(5)
				.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker picker, int year,
							int month, int day) {

						// A month or day below 10 gets a leading zero, so 7 becomes "07" while 12
						// stays "12"; the year is not padded.
						date_str = year
								+ "-"
								+ (month < 10 ? ("0" + month) : month)
								+ "-"
								+ (day < 10 ? ("0" + day) : day);
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
		case R.id.tv_confrm:

			// no date picked yet: fall back to the picker's current date
			if (TextUtils.isEmpty(date_str)) {

				// Applies the same zero-padding rule as the change listener, but to the picker's
				// current values.
				date_str = datePicker.getYear()
						+ "-"
						+ (datePicker.getMonth() < 10 ? ("0" + datePicker
								.getMonth()) : datePicker.getMonth())
						+ "-"
						+ (datePicker.getDayOfMonth() < 10 ? ("0" + datePicker
								.getDayOfMonth()) : datePicker.getDayOfMonth());

				
			}
			
			L.e(date_str);
			// The popup is dismissed before the listener runs, so any UI the listener opens
			// appears after the popup has closed.
			dismiss();
			if (selDateCallBackListener != null)
				selDateCallBackListener.selDate(date_str);

			break;
		}

	}

	public void setSelDateCallBackListener(
			SelDateCallBackListener selDateCallBackListener) {
		this.selDateCallBackListener = selDateCallBackListener;
	}

	/**
	 * selDate receives the formatted string; for month 3 and day 9 it ends in "-03-09".
	 */
	public interface SelDateCallBackListener {
		public void selDate(String date);
	}

}
