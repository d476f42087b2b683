/*
 * Builds the service hotline dialog. Builder.creat inflates the layout into a ConfrimDilog with
 * the DialogTheme style, wires cancel and confirm to ConfrimCallBack, fills in the fixed phone
 * number text and sizes the window to 90 percent of the screen width. ServiceCallDilog itself only
 * supplies a constructor and holds the nested Builder and callback interface.
 */
package com.norlalio.wkpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlalio.wkpay.R;

public class ServiceCallDilog extends Dialog {

    public ServiceCallDilog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        /**
         * This is read when a button is clicked, not when creat runs, so calling setCallBack after
         * creat still takes effect.
         */
        private ConfrimCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallBack(ConfrimCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * The context must be an Activity because it is cast to one to read the display size; any
         * other context makes creat throw ClassCastException.
         */
        public ConfrimDilog creat() {
            View view = LayoutInflater.from(context).inflate(R.layout.dilog_services_call_layout, null);
            final ConfrimDilog dialog = new ConfrimDilog(context, R.style.DialogTheme);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_confrm = (TextView) view.findViewById(R.id.tv_confrm);
            TextView tv_tell_num = (TextView) view.findViewById(R.id.tv_tell_num);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, neither button reacts, not even to close the dialog; the
                    // back key can still cancel it because setCancelable is true.
                    if (callBack != null) {
                        dialog.dismiss();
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
            tv_tell_num.setText("4000000000");
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // For example, a 1080 pixel wide display gives a dialog 972 pixels wide.
            p.width = (int) (d.getWidth() * 0.9);
            p.alpha = 1.0f;
            window.setAttributes(p);
            window.setContentView(view);
            dialog.setContentView(view);
            return dialog;
        }
    }

    public interface ConfrimCallBack {
        void cancel();

        void affirm();
    }
}
