/*
 * A title bar view with a title, an optional left image and an optional right text and right
 * image. The constructor reads the styled attributes, inflates green_title_layout into itself, and
 * applies texts, backgrounds and visibility. The public setters change those child views
 * afterwards. One shared click listener covers the left menu, right image and right text.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * Description : 标题栏
 * String right_tv_title ;//右侧tv的获取值 boolean
 * right_tv_show ;// 右侧tv的显示隐藏，默认false; boolean right_im_show
 * //右侧image的显示隐藏，默认false; Drawable
 * right_im_background;//右侧iamge的背景; boolean left_im_show;
 * //左侧image的显示隐藏，默认false;
 */

public class GreenTitle extends RelativeLayout {

    ImageView right_im;
    ImageView img_left;
    FrameLayout im_left_menu;

    TextView title_tv;
    TextView right_tv;

    /**
     * These fields are read once from the attributes at construction. Later setters change the
     * views but leave these fields unchanged.
     */
    String title;
    String right_tv_title;
    boolean right_tv_show;
    boolean right_im_show;
    boolean left_im_show;

    /**
     * This is the only constructor, so the view can be built only with an AttributeSet, as when
     * inflated from a layout.
     */
    public GreenTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);
    }

    private void initview(Context context, AttributeSet attrs) {
        // Each show flag defaults to false when its attribute is absent, so the left image, right
        // text and right image start hidden unless enabled. Missing text or drawable attributes
        // come back as null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GreenTitle);
        left_im_show = array.getBoolean(R.styleable.GreenTitle_gt_b_left_im_show, false);
        Drawable leftImgBg = array.getDrawable(R.styleable.GreenTitle_gt_c_left_im_background);
        title = array.getString(R.styleable.GreenTitle_gt_a_title);
        right_tv_title = array.getString(R.styleable.GreenTitle_gt_d_right_tv_title);
        right_tv_show = array.getBoolean(R.styleable.GreenTitle_gt_f_right_tv_show, false);
        right_im_show = array.getBoolean(R.styleable.GreenTitle_gt_g_right_im_show, false);
        Drawable right_background = array.getDrawable(R.styleable.GreenTitle_gt_e_right_im_background);

        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // the lookups below search this view's own hierarchy.
        View view = View.inflate(context, R.layout.green_title_layout, this);

        img_left = (ImageView) view.findViewById(R.id.img_left);
        title_tv = (TextView) view.findViewById(R.id.tv_title);
        right_tv = (TextView) view.findViewById(R.id.tv_title_rigth);
        right_im = (ImageView) view.findViewById(R.id.im_title_right);
        im_left_menu = (FrameLayout) view.findViewById(R.id.im_left_menu);

        // Texts and backgrounds are set even for views that are about to be hidden, so a later
        // show call reveals them already filled.
        right_tv.setText(right_tv_title);
        right_im.setBackground(right_background);
        img_left.setBackground(leftImgBg);
        title_tv.setText(title);

        if (left_im_show) {
            img_left.setVisibility(View.VISIBLE);
        } else {
            img_left.setVisibility(View.GONE);
        }
        if (right_tv_show) {
            right_tv.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
        }
        if (right_im_show) {
            right_im.setVisibility(View.VISIBLE);
        } else {
            right_im.setVisibility(View.GONE);
        }
        //回收
        array.recycle();
    }

    /**
     * 设置左侧，右侧tv的点击监听
     *
     * @param onClickListener
     */
    public void setViewsOnClickListener(OnClickListener onClickListener) {
        // The left click target is the im_left_menu frame, not img_left itself. Callers tell the
        // three sources apart by view id.
        im_left_menu.setOnClickListener(onClickListener);
        right_im.setOnClickListener(onClickListener);
        right_tv.setOnClickListener(onClickListener);
    }

    /**
     * 设置左侧图片显示隐藏
     */
    public void setleftImshow(boolean show) {
        // GONE also removes the view from layout, so neighbouring views can take its space.
        if (show) {
            img_left.setVisibility(View.VISIBLE);
        } else {
            img_left.setVisibility(View.GONE);
        }
        invalidate();
    }

    /**
     * 设置右侧图片显示隐藏
     */
    public void setrigthImshow(boolean show) {
        if (show) {
            right_im.setVisibility(View.VISIBLE);
        } else {
            right_im.setVisibility(View.GONE);
        }
        invalidate();
    }

    /**
     * 设置右侧tv显示隐藏
     */
    public void setRight_tvshow(boolean show) {
        if (show) {
            right_tv.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
        }
        invalidate();
    }

    /**
     * This replaces the visible title only; the title field keeps the value read from the
     * attributes.
     */
    public void setTitle_tv(String title) {
        title_tv.setText(title);
        invalidate();
    }

    public void setRightTv(String right) {
        right_tv.setText(right);
        invalidate();
    }

}
