/*
 * A centred confirm/cancel dialog with an icon, a message and two button labels, which reports the
 * user's choice to a ConfrimCallBack. The Builder setters only store values. creat inflates the
 * layout, applies the values, wires both buttons and sizes the window to 90% of the display width.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**确认取消Dialog
 */

public class ConfrimDilog  extends Dialog {
    public ConfrimDilog(Context context) {
        super(context);
    }

    public ConfrimDilog(Context context, int themeResId) {
        super(context, themeResId);
    }
/**
 * affirm runs for the right button (tv_confrm) and cancel for the left one (tv_cancel); the dialog
 * is already dismissed when either runs.
 */
public  interface  ConfrimCallBack{ public void affirm();
    public void  cancel();
}
public  static  class Builder{
    private Context context;
    private int imgId;
    private String content;
    private String leftBtnstr;
    private String rightBtnstr;
    private  ConfrimCallBack callBack;

    public Builder setImgid(int imgId){
        this.imgId=imgId;
        return this;
    }
    public Builder setContent(String content){
        this.content=content;
        return this;
    }
    public Builder setLeftBtnStr(String leftBtnstr){
        this.leftBtnstr=leftBtnstr;
        return this;
    }
    public Builder setRightBtnStr(String rightBtnstr){
        this.rightBtnstr=rightBtnstr;
        return this;
    }

    public  Builder(Context context){
        this.context=context;
    }
    public Builder setCallBack(ConfrimCallBack callBack){
        this.callBack=callBack;
        return  this;
    }
    public ConfrimDilog creat(){
        View v= LayoutInflater.from(context).inflate(R.layout.dilog_confrim_layout,null);
        final ConfrimDilog dialog=new ConfrimDilog(context,R.style.DialogTheme);
        dialog.addContentView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon=(ImageView)v.findViewById(R.id.im_icon);
        TextView tv_content=(TextView)v.findViewById(R.id.tv_hit_message);
        TextView tv_cancel=(TextView)v.findViewById(R.id.tv_cancel);
        TextView tv_confrim=(TextView)v.findViewById(R.id.tv_confrm);
       // Values that were never set keep Java defaults: imgId is 0, and null strings go straight
       // to the views.
       icon.setImageResource(imgId);
        tv_content.setText(content);
        tv_cancel.setText(leftBtnstr);
        tv_confrim.setText(rightBtnstr);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback, neither button dismisses the dialog, but the back key still
                // closes it because it is cancelable.
                if (callBack!=null){
                    dialog.dismiss();
                    callBack.cancel();
                }
            }
        });
        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null){
                    dialog.dismiss();
                    callBack.affirm();
                }
            }
        });

        dialog.setCancelable(true);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The context must be an Activity, or this cast throws ClassCastException.
        Display d=((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params=window.getAttributes();
        // For example, a 720-pixel-wide display gives a 648-pixel dialog.
        params.width=(int)(d.getWidth()*0.9);
        params.alpha=1.0f;
        window.setAttributes(params);
        window.setContentView(v);
        dialog.setContentView(v);
        return  dialog;
    }
}
}
