/*
 * Shares an invitation web link through the UMeng share SDK to WeChat, WeChat Moments, QQ or
 * QZone. Each button tap builds a fresh UMWeb from the stored link, the app name and the user's
 * name, closes the dialog and starts a ShareAction for the platform tied to that button.
 * umShareListener turns the outcome into a short toast. readBitmap is a standalone helper that
 * decodes a raw resource in a reduced-memory pixel format.
 */
package com.norlalio.wkpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.StyleRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;

import java.io.IOException;
import java.io.InputStream;

public class Share_Dilog extends Dialog implements View.OnClickListener {


    private Activity context;
    TextView tv_wechat;
    TextView tv_wx_circle;
    TextView tv_share_qq;
    TextView tv_share_qqzone;
    private String shareContent;

    public Share_Dilog(@NonNull Context context, @StyleRes int themeResId, String strshareContent) {
        super(context, themeResId);
        // The context is cast to Activity because ShareAction is built from it; passing any other
        // context type throws ClassCastException here.
        this.context = (Activity) context;
        setContentView(R.layout.dilog_share_layout);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_wx_circle = (TextView) findViewById(R.id.tv_wx_circle);
        tv_share_qq = (TextView) findViewById(R.id.tv_share_qq);
        tv_share_qqzone = (TextView) findViewById(R.id.tv_share_qqzone);
        this.shareContent = strshareContent;
        tv_wechat.setOnClickListener(this);
        tv_wx_circle.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_qqzone.setOnClickListener(this);
    }

    /**
     * Results arrive after the dialog has been dismissed, so the toasts use the Activity rather
     * than the dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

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


    @Override
    public void onClick(View v) {
        // The media is rebuilt on each tap, so a change to Config.USERINFO between taps shows up
        // in the description.
        UMWeb web = new UMWeb(shareContent);
        web.setTitle("收款就用" + context.getString(R.string.app_name));
        web.setThumb(new UMImage(context, R.mipmap.share_pg));//缩略图
        // Falls back to the app name when Config.USERINFO is null.
        web.setDescription("我是" + (Config.USERINFO != null ? Config.USERINFO.getU_name() : context.getString(R.string.app_name)) + "邀请您一起用微信、支付宝、QQ钱包、银联快捷进行收款（支持信用卡、蚂蚁花呗支付）");
        switch (v.getId()) {
            case R.id.tv_wechat:
                // The sheet closes before the share screen opens, and each platform uses the same
                // order.
                dismiss();
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).share();
                break;
            case R.id.tv_share_qq:
                dismiss();
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).share();
                break;
            case R.id.tv_wx_circle:
                dismiss();
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();
                break;
            case R.id.tv_share_qqzone:
                dismiss();
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).share();
                break;
            default:
                break;
        }
    }

    public static Bitmap readBitmap(Context m_context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888, which halves
        // memory but drops alpha, so transparent images come out opaque.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = m_context.getResources().openRawResource(resId);
        try {
            // Returns null when the resource can't be decoded. The finally block still closes the
            // stream, and a failed close is only printed, not thrown.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
