/*
 * Shows a bottom-anchored dialog that shares a payment-code bitmap to WeChat or QQ through Umeng's
 * ShareAction, or just closes. The constructor binds all three buttons to this dialog's onClick
 * and sizes the window to the screen width. Each click builds an image from the stored bitmap with
 * a description naming the current merchant and closes the dialog. For the two share buttons it
 * then starts the share. umShareListener reports success, failure or cancel with a toast.
 */
package com.norlalio.wkpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.StyleRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;

public class PayCodeShare_Dilog extends Dialog implements
        View.OnClickListener {


    TextView tv_wechat, tv_share_qq, tv_cancel;
    private Activity context;


    public PayCodeShare_Dilog(@NonNull Context context, @StyleRes int themeResId, Bitmap shareContent) {
        super(context, themeResId);
        // The context must be an Activity, because ShareAction is built from it; any other Context
        // throws ClassCastException here.
        this.context = (Activity) context;
        setContentView(R.layout.dilog_paycode_share_layout);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_share_qq = (TextView) findViewById(R.id.tv_share_qq);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        this.shareContent = shareContent;

        tv_wechat.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


        Window window = this.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offset in pixels from the position that bottom gravity gives.
        wl.y = -20;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        wl.alpha = 9.0f;
        window.setAttributes(wl);
    }

    private Bitmap shareContent;

    @Override
    public void onClick(View v) {
        // The image and text are built on every click, cancel included, so Config.USERINFO must
        // already be set or a NullPointerException is thrown before the switch.
        UMImage image = new UMImage(context, shareContent);
        image.setDescription(Config.USERINFO.getU_merchant()+"向你发起收款");
        image.setTitle("收款码分享");
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_wechat:
                // Closing comes before the share call; the outcome arrives later through
                // umShareListener.
                this.dismiss();
                new ShareAction(context).withText(Config.USERINFO.getU_merchant()+"向你发起收款").withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                break;
            case R.id.tv_share_qq:
                this.dismiss();
                new ShareAction(context).withText(Config.USERINFO.getU_merchant()+"向你发起收款").withMedia(image)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                break;
            default:
                break;

        }
    }

    /**
     * Toasts are shown on the stored activity; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
