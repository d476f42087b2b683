/*
 * Builds a notice dialog with a title, HTML-formatted content and one button that closes it.
 * Callers set texts on the Builder, then create() inflates the dialog layout, fills it and returns
 * a dialog themed with R.style.Dialog. create() does not show the dialog, so the caller must call
 * show.
 */
package com.norlalio.wkpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * Description :DIalog  提示框
 */

public class HitInfoShowDilog extends Dialog {
    public HitInfoShowDilog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The Builder holds the texts until create(). Each create call builds a new, independent
     * dialog from the current values.
     */
    public static class Builder {
        private Context context;
        private String mContent;
        private String mTitle;
        private String btn_str;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setBtn_str(String btn_str) {
            this.btn_str = btn_str;
            return this;
        }

        public HitInfoShowDilog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dilog_hitinfomsg_layout, null);
            TextView tv_dilog_title = (TextView) layout.findViewById(R.id.tv_info_title);
            TextView tv_info_content = (TextView) layout.findViewById(R.id.tv_info_content);
            TextView tv_b_iknow = (TextView) layout.findViewById(R.id.tv_b_iknow);
            // The dialog is declared final so the button listener below can dismiss this same
            // instance.
            final HitInfoShowDilog dilog = new HitInfoShowDilog(context, R.style.Dialog);
            tv_dilog_title.setText(mTitle);
            // The content is parsed as HTML, so tags in it become formatting rather than literal
            // text.
            tv_info_content.setText(Html.fromHtml(mContent));
            tv_b_iknow.setText(btn_str);

            // The inflated layout has no parent, so it is added here with full width and wrapped
            // height.
            dilog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Touching outside the dialog and pressing back both cancel it, in addition to the
            // button.
            dilog.setCanceledOnTouchOutside(true);
            dilog.setCancelable(true);
            tv_b_iknow.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    dilog.dismiss();
                }
            });
            return dilog;
        }
    }
}
