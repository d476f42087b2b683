/*
 * Builds a centred dialog with a message and two buttons: one closes the dialog and runs the
 * registered callback, the other only closes it. Builder collects the message and callback.
 * create() inflates the layout, wires the buttons and sets the window to 90% of the screen width.
 * It returns the dialog without showing it, so the caller must call show().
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

public class ReauthenticationDilog extends Dialog {

    public ReauthenticationDilog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String hitStr;
        private OnAuthentiCationCallBack cationCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHitStr(String hitStr) {
            this.hitStr = hitStr;
            return this;
        }

        public Builder setAuthentication(OnAuthentiCationCallBack cationCallBack) {
            this.cationCallBack = cationCallBack;
            return this;
        }


        /**
         * Each call inflates new views and a new dialog. hitStr is read here, at create time. The
         * click listener reads cationCallBack from the builder when clicked, so a later
         * setAuthentication changes what an already created dialog calls.
         */
        public ReauthenticationDilog create() {


            View layout = LayoutInflater.from(context).inflate(R.layout.dilog_reauthentication_layout, null);
            final ReauthenticationDilog dialog = new ReauthenticationDilog(context, R.style.DialogTheme);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_hit_msg = (TextView) layout.findViewById(R.id.tv_hit_msg);
            TextView tv_authentication = (TextView) layout.findViewById(R.id.tv_authentication);
            TextView tv_next= (TextView) layout.findViewById(R.id.tv_next);

            tv_hit_msg.setText(hitStr);
            tv_authentication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, this button does nothing, not even dismiss; with one,
                    // the dialog closes before the callback runs.
                    if(cationCallBack!=null){
                        dialog.dismiss();
                        cationCallBack.authentication();
                    }
                }
            });
            tv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The back key can cancel the dialog.
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            // Requires context to be an Activity; another Context type throws ClassCastException
            // here.
            Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // The cast truncates: a 1080-pixel-wide display gives 972, a 720-pixel one gives 648.
            p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
            p.alpha = 1.0f; //设置本身透明度

            window.setAttributes(p);
            window.setContentView(layout);
            dialog.setContentView(layout);

            return dialog;
        }

    }

    public interface OnAuthentiCationCallBack {
        void authentication();
    }
}
