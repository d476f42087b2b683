// Stand-in for UMeng UShare 6.x (com.umeng.sdk:share-core) ShareAction, not served by Maven Central.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * share() 把分享交给系统：ACTION_SEND（text/plain）的选择面板，
 * EXTRA_SUBJECT 为媒体标题，EXTRA_TEXT 为 withText 文字、媒体描述和网页链接（按此顺序、逐行）。
 * 先回调 onStart，面板打开后回调 onResult；打不开时回调 onError。
 */
public class ShareAction {
    private final Activity mActivity;
    private String mText;
    private BaseMediaObject mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        StringBuilder text = new StringBuilder();
        appendLine(text, mText);
        String title = null;
        if (mMedia != null) {
            title = mMedia.getTitle();
            appendLine(text, mMedia.getDescription());
            appendLine(text, mMedia.toUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        try {
            mActivity.startActivity(Intent.createChooser(send, title));
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        // UMeng calls onResult only after the chosen platform reports a finished share, and
        // onCancel when the user backs out. Here onResult only means the chooser opened, and
        // onCancel is never called. setPlatform does not pick an app; the value is only passed
        // back to the listener.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }

    private static void appendLine(StringBuilder sb, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(line);
    }
}
