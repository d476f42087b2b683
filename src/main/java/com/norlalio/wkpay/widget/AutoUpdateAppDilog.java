/*
 * Builds a non-cancelable update prompt from a version name, a size, HTML release notes and a
 * download address, and hands that address to a caller-supplied callback when the user confirms.
 * The Builder setters only store values. create inflates the layout, fills in the texts and wires
 * the two buttons, so a setter called after create does not change a dialog that was already
 * built.
 */
package com.norlalio.wkpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * 自动更新
 */

public class AutoUpdateAppDilog extends Dialog {
    public AutoUpdateAppDilog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
            private Context context;
            private String versionName;
            private String size;
            private String upinfo;
            private  AffirmUpdateApkCallBack dowcallBack;
            private String d_url;

        public Builder(Context context){
            this.context=context;
        }

        public Builder setVerSionName(String versionName){
            this.versionName=versionName;
            return this;
        }
        public Builder setDowondURl(String d_url){
            this.d_url=d_url;
            return this;
        }

        public Builder setAppzie(String size){
            this.size=size;
            return this;
        }
        public Builder setAppUpInfo(String upinfo){
            this.upinfo=upinfo;
            return this;
        }
        public  Builder setUpaffirmListener(AffirmUpdateApkCallBack dowcallBack){
            this.dowcallBack=dowcallBack;
            return this;
        }
        public AutoUpdateAppDilog create(){
            // Each create call inflates a fresh view and builds a new dialog, so one Builder can
            // produce several independent dialogs.
            View view= LayoutInflater.from(context).inflate(R.layout.dilog_appup_layout,null);
            TextView tv_versionName=(TextView)view.findViewById(R.id.tv_app_versionName);
            TextView tv_appsize=(TextView)view.findViewById(R.id.tv_app_size);
            TextView up_info=(TextView)view.findViewById(R.id.tv_app_up_content);
            TextView affirm_up=(TextView)view.findViewById(R.id.tv_appup_confrm);
            TextView next_up=(TextView)view.findViewById(R.id.tv_app_next);
            // A null or empty value leaves the layout's own text in place. The size gets an "M"
            // suffix, so "12.5" is shown as "最新大小:12.5M".
            if (!TextUtils.isEmpty(versionName)){
                tv_versionName.setText("最新版本:"+versionName);
            }
            if (!TextUtils.isEmpty(size)){
                tv_appsize.setText("最新大小:"+size+"M");
            }
            if (!TextUtils.isEmpty(upinfo)){
                // upinfo is parsed as HTML, so tags in the release notes are rendered rather than
                // shown as text.
                up_info.setText(Html.fromHtml(upinfo));
            }
            final AutoUpdateAppDilog dialog=new AutoUpdateAppDilog(context,R.style.Dialog);
            dialog.addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // With both flags off, neither the back key nor a touch outside closes the dialog;
            // only the two buttons can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);


            affirm_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirm button does nothing, and the dialog stays open, unless both a
                    // callback and a non-empty download address were set. The dialog is dismissed
                    // before the callback runs.
                    if (dowcallBack!=null&&!TextUtils.isEmpty(d_url)){
                        dialog.dismiss();
                        dowcallBack.download(d_url);
                    }

                }
            });
            next_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dismiss is guarded by isShowing, so a tap on a dialog that is no longer
                    // shown does not dismiss it again.
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
            return    dialog;
        }

    }

    /**
     * Receives the address given to setDowondURl, once per confirming tap.
     */
    public  interface  AffirmUpdateApkCallBack{
        public void download(String D_url);
}
}
