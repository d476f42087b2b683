package com.norlalio.wkpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * Dialog that shows one message in the warm_dialog layout and is sized to 60% of the display
 * width.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String message;
		private View contentView;

		/**
		 * Constructor
		 *
		 * @param context
		 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 *
		 * @param message
		 * @return this builder
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 *
		 * @param message
		 * @return this builder
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Store a custom content view; it is not added to the Dialog.
		 *
		 * @param v
		 * @return this builder
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}


		/**
		 * Only the message is applied, and a null message leaves the layout's own text. The view
		 * stored by setContentView is not used. The context must be an Activity.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.Dialog1);
			View layout = inflater.inflate(R.layout.warm_dialog, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// set the message
			if (message != null) {
				((TextView) layout.findViewById(R.id.tv_msg)).setText(message);
			}

			dialog.setCancelable(true);
			WindowManager.LayoutParams lp;
			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
			// This cast throws ClassCastException unless the Builder was given an Activity.
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			lp = window.getAttributes();

			// The width is 60% of the display width, truncated: 1080 px gives 648 px.
			lp.width = (int) (display.getWidth() * 0.60);
			lp.alpha = 1f;
			window.setAttributes(lp);

			dialog.setContentView(layout);
			return dialog;
		}
	}

}
