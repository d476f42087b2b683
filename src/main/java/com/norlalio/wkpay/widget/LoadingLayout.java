/*
 * FrameLayout that switches between its first XML child and a built-in, centered placeholder of an
 * image and text. The constructor builds the hidden placeholder. onFinishInflate() records child 0
 * as the content and adds the placeholder above it. showContent() and showEmpty() swap the
 * visibility of the two.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 内容/空数据切换布局。XML 里包住一个内容子 View；showEmpty() 隐藏它，显示居中的
 * 图片 + 文字；showContent() 换回来。初始显示内容。
 */
public class LoadingLayout extends FrameLayout {

    private View contentView;
    private LinearLayout emptyView;
    private ImageView im_empty;
    private TextView tv_empty;

    /**
     * This is the only constructor, so an instance needs an AttributeSet, as in inflation. The 30
     * px top padding spaces the text below the image.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        im_empty = new ImageView(context);
        tv_empty = new TextView(context);
        tv_empty.setTextColor(Color.parseColor("#999999"));
        tv_empty.setTextSize(14);
        tv_empty.setGravity(Gravity.CENTER);
        tv_empty.setPadding(0, 30, 0, 0);
        emptyView.addView(im_empty, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyView.addView(tv_empty, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Child 0 is read before the placeholder is added, so the placeholder never becomes
            // contentView. Any further XML children stay visible in both states.
            contentView = getChildAt(0);
        }
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyImage(int resId) {
        im_empty.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        tv_empty.setText(text);
    }

    public void showContent() {
        // Without an XML child, only the placeholder's visibility changes.
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        emptyView.setVisibility(GONE);
    }

    public void showEmpty() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        emptyView.setVisibility(VISIBLE);
    }
}
