/*
 * Builds a centered confirmation dialog with a title, a message and two buttons, and sends button
 * taps to a two-method callback. The builder's setters only store strings and the callback.
 * creat() then inflates the layout, fills its four text views, wires the taps and sizes the window
 * to nine tenths of the display width. The setters must be called before creat(), because the text
 * is copied into the views only there.
 */
package com.norlalio.wkpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlalio.wkpay.R;

public class ConfrimDilog1 extends Dialog {

	public ConfrimDilog1(Context context) {
		super(context);
	}

	public ConfrimDilog1(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the builder so calls can be chained, and any of them may be skipped,
	 * which leaves that field null.
	 */
	public static class Builder {

		private ConfrimCallBack callBack;

		private Context context;

		private String leftBtnstr;

		private String rightBtnstr;

		private String d_title_str;

		private String content;

	
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCallBack(ConfrimCallBack callBack) {
			this.callBack = callBack;

			return this;
		}

		public Builder setContent(String content) {

			this.content = content;
			return this;
		}

		public Builder setLeftBtnStr(String leftBtnStr) {

			this.leftBtnstr = leftBtnStr;
			return this;
		}

		public Builder setD_title(String d_title_str) {

			this.d_title_str = d_title_str;
			return this;

		}

		public Builder setRightBtnStr(String rightBtnStr) {

			this.rightBtnstr = rightBtnStr;
			return this;
		}

		/**
		 * context must be an Activity, because the display width is read through a cast to
		 * Activity; any other Context type throws ClassCastException here.
		 */
		public ConfrimDilog1 creat() {

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.dilog_confrim_layout1, null);

			final ConfrimDilog1 dialog = new ConfrimDilog1(context,
					R.style.DialogTheme);

			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			dialog.addContentView(view, lp);

			TextView d_title = (TextView) view.findViewById(R.id.d_title);
			TextView tv_hit_message = (TextView) view
					.findViewById(R.id.tv_hit_message);
			TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView tv_confrm = (TextView) view.findViewById(R.id.tv_confrm);

			d_title.setText(d_title_str);
			tv_hit_message.setText(content);
			tv_cancel.setText(leftBtnstr);
			tv_confrm.setText(rightBtnstr);

			tv_cancel.setOnClickListener(new View.OnClickListener() {

				// Dismissal depends on the callback: with no callback set, tapping either button
				// leaves the dialog showing.
				@Override
				public void onClick(View v) {
					if (callBack != null) {
						dialog.dismiss();
						// The dialog is dismissed before cancel() runs, so the callback sees it
						// already closing.
						callBack.cancel();
					}

				}
			});
			tv_confrm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (callBack != null) {
						dialog.dismiss();

						callBack.affirm();
					}

				}
			});

			// The back key can also close the dialog, and that path calls neither callback method.
			dialog.setCancelable(true);

			WindowManager.LayoutParams lp1;
			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			lp1 = window.getAttributes();
			// For example, on a display 1080 pixels wide, 1080 * 0.90 gives 972 pixels; the int
			// cast drops any fraction.
			lp1.width = (int) (display.getWidth() * 0.90);
			lp1.alpha = 1f;
			window.setAttributes(lp1);

			window.setContentView(view);
			dialog.setContentView(view);
			return dialog;
		}

	}

	/**
	 * affirm() is called for the right-hand confirm view and cancel() for the left-hand one.
	 */
	public interface ConfrimCallBack {

		public void affirm();

		public void cancel();
	}

}
