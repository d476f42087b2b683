/*
 * Builds the credential upload dialog, which asks the user to take a photo or, optionally, pick
 * one from the album. Builder collects a title, a hint image resource, whether the album button
 * shows, and the listener. create inflates the layout, applies these values, sizes the window to
 * 90 percent of the screen width and returns the dialog. The setter values are read when create
 * runs, except the listener, which the buttons read at click time.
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

public class UploadingCredentialsDialog extends Dialog {

    public UploadingCredentialsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * This is the hint image resource id, and it stays 0 unless setHitImg is called.
         */
        private int res;
        private boolean isAbuml = false;

        private OpenAlbumOrOpenCameraListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHitImg(int hitImg) {
            this.res = hitImg;
            return this;
        }

        public Builder setAlbumShow(boolean isAlbumShow) {
            this.isAbuml = isAlbumShow;
            return this;
        }

        public Builder setOpenAlbumOrOpenCameraListener(OpenAlbumOrOpenCameraListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The context must be an Activity because it is cast to one to read the display width; for
         * example, 720 pixels gives a 648 pixel dialog.
         */
        public UploadingCredentialsDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_uploadingcredentials_layout, null);
            final UploadingCredentialsDialog dialog = new UploadingCredentialsDialog(context, R.style.DialogTheme);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView im_identitycard = (ImageView) view.findViewById(R.id.im_identitycard);
            TextView btn_camera = (TextView) view.findViewById(R.id.btn_camera);
            TextView btn_album = (TextView) view.findViewById(R.id.btn_album);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.9);
            p.alpha = 1.0f;
            window.setAttributes(p);
            window.setContentView(view);
            // If no title is set, the layout's own title text is kept.
            if (title != null) {
                tv_title.setText(title);
            }
            // The album button is hidden with GONE by default, so it takes no space; only
            // setAlbumShow(true) shows it.
            if (isAbuml) {
                btn_album.setVisibility(View.VISIBLE);
            } else {
                btn_album.setVisibility(View.GONE);
            }
            im_identitycard.setImageResource(res);
            btn_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album handler calls the listener before dismissing, while the camera
                    // handler dismisses first. Without a listener, neither button closes the
                    // dialog.
                    if (listener != null) {
                        listener.openAlbum();
                        dialog.dismiss();
                    }
                }
            });
            btn_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        dialog.dismiss();
                        listener.openCamera();
                    }
                }
            });

            dialog.setContentView(view);
            return dialog;
        }
    }
}
