/*
 * Draws solid divider lines between RecyclerView items. getItemOffsets reserves a strip of
 * mDividerHeight px after each item, and onDraw paints that strip with mPaint for every attached
 * child. The orientation given to the constructor picks the side of the strip in both methods, so
 * it has to match the list's layout manager.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线。VERTICAL 列表在每项下面画横线，HORIZONTAL 列表在每项右边画竖线。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * Thickness in px of both the reserved gap and the painted rectangle; the four-argument
     * constructor overrides it.
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    /**
     * 默认 2px 浅灰色
     */
    public RecycleViewDivider(Context context, int orientation) {
        this.mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param dividerHeight 分割线宽度（px）
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Runs the two-argument constructor first, so the paint exists before its colour is
        // replaced.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than LinearLayoutManager.VERTICAL is treated as a horizontal list. The
        // gap is added after every item, the last one included.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts where the reserved gap begins, just below the child's bottom margin. With
                // a child bottom of 300, a margin of 10 and a height of 2, the rectangle covers y
                // 310 to 312.
                int top = child.getBottom() + params.bottomMargin;
                // Spans the parent's width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
