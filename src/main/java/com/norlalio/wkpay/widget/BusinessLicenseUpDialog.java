/*
 * Shows a centred dialog with an optional title, a hint image, and two buttons that hand off to a
 * caller's listener to open either the photo album or the camera. The Builder stores the title,
 * the image resource and the listener. create inflates the layout, sizes the window to 90% of the
 * display width and wires both buttons.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * 营业执照提示图片
 */

public class BusinessLicenseUpDialog extends Dialog {
    public BusinessLicenseUpDialog(Context context) {
        super(context);
    }

    public BusinessLicenseUpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private  String title;
        private OpenAlbumOrOpenCameraListener listener;
        private int res;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;

        }
        public Builder setHitImg(int res){
            this.res=res;
            return this;
        }

        public Builder setOpenAlbumOrOpenCameraListener(OpenAlbumOrOpenCameraListener listener){
            this.listener=listener;
            return this;
        }

        /**
         *创建营业执照Dialog
         */
        public BusinessLicenseUpDialog create(){

            View v=  LayoutInflater.from(context).inflate(R.layout.dilog_business_up_layout,null);
            final BusinessLicenseUpDialog dialog =new BusinessLicenseUpDialog(context, R.style.Dialog);
            dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_title=(TextView)v.findViewById(R.id.tv_title);
            ImageView hint_im=(ImageView)v.findViewById(R.id.im_businesslicense);
            Button btn_carama=(Button)v.findViewById(R.id.btn_camera);
            Button btn_album=(Button)v.findViewById(R.id.btn_album);
            // Cancelable, so the back key closes the dialog without calling the listener.
            dialog.setCancelable(true);
            Window window =dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // The context is cast to Activity to read the display, so the Builder must get an
            // Activity context or create throws ClassCastException.
            Display d=((Activity)context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params  =window.getAttributes();
            // For example, a 1080-pixel-wide display gives a 972-pixel dialog.
            params.width=(int)(d.getWidth()*0.9);
            params.alpha=1.0f;
            window.setAttributes(params);
            window.setContentView(v);
            // A null title leaves the layout's default text.
            if (title!=null){
                tv_title.setText(title);
            }
            // res is 0 unless setHitImg was called.
            hint_im.setImageResource(res);
            btn_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener neither button does anything and the dialog stays open.
                    // The album button calls openAlbum before dismissing, while the camera button
                    // dismisses first and then calls openCamera.
                    if (listener!=null){
                        listener.openAlbum();
                        dialog.dismiss();
                    }
                }
            });
            btn_carama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        dialog.dismiss();
                        listener.openCamera();
                    }
                }
            });
            dialog.setContentView(v);
            return dialog;
        }
    }


}
