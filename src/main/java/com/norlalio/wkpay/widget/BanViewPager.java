package com.norlalio.wkpay.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 是否可左右滑动
 *
 */
public class BanViewPager extends ViewPager {
    private  boolean isNoScroll=true;
    public BanViewPager(Context context) {
        super(context);
    }

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
/**
 * Passing true stops swiping between pages. Passing false restores normal paging.
 */
public void setNoScroll(boolean isNo){
    this.isNoScroll=isNo;
}

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When isNoScroll is true, touches are neither handled nor intercepted, so the pages
        // cannot be swiped. Both overrides must test the same flag.
        return isNoScroll?false:super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return  isNoScroll?false:super.onInterceptTouchEvent(ev);
    }

}
