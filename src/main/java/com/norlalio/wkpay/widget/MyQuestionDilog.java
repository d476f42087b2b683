/*
 * Builds a ready-to-show explanation dialog for the promotion list. Builder.creat inflates the
 * question layout, fills in a fixed title and body text, attaches the layout to a new dialog using
 * the Dialog style, and wires the button to dismiss it. Each call to creat returns a fresh dialog,
 * which the caller still has to show.
 */
package com.norlalio.wkpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * Description : 我的推广页的说明框
 */

public class MyQuestionDilog extends Dialog {
    public MyQuestionDilog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MyQuestionDilog creat() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dilog_question_layout, null);
            TextView tv_info_title = (TextView) layout.findViewById(R.id.tv_info_title);
            TextView tv_info_content = (TextView) layout.findViewById(R.id.tv_info_content);
            TextView tv_b_iknow = (TextView) layout.findViewById(R.id.tv_b_iknow);
            // Declared final so the click listener below can capture it and dismiss exactly this
            // instance.
            final MyQuestionDilog dilog = new MyQuestionDilog(context, R.style.Dialog);
            tv_info_title.setText("说明");
            tv_info_content.setText("这里列出您推广的用户：账号、注册时间、会员等级和认证状态。");
            dilog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A touch outside the window or the back key also closes it, not only the button.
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
