/*
 * A single-column picker whose whole scroll position is one integer, offset, counted in px from
 * the state where the first item is centred. Dragging changes offset directly. A fling or a snap
 * runs through an OverScroller, and computeScroll copies its position back into offset. snap then
 * aligns the column so that getCurrentItem names exactly one item. itemHeight comes from the text
 * size, and fit() shrinks the row height and the font to the real view size. Each change of
 * itemHeight rebuilds offset from the current index, so the selection survives it. The listener
 * hears only of scrolls that settle on a new index.
 */
package com.norlalio.wkpay.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖向滚动的一列文字，停下时总有一项对齐在中间，中间这一项就是选中项。
 */
public class WheelView extends View {

    private List<String> items = new ArrayList<>();
    private Paint paint;
    private Paint linePaint;
    private int textColor = Color.parseColor("#303030");
    /**
     * The requested size in px. After fit(), the paint may hold a smaller size, so measuring
     * scales back to this value.
     */
    private float textSize;
    private int rowNumber = 5;
    /**
     * Row height in px, kept at least 1 because onDraw divides by it.
     */
    private int itemHeight;
    /**
     * 滚动位置（px）：0 表示第一项在中间，itemHeight * i 表示第 i 项在中间。
     */
    private int offset;
    /**
     * The index last reported or set in code; snap compares against it, so the listener fires only
     * on a real change.
     */
    private int lastIndex;
    private float lastY;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int minFling;
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(2);
        scroller = new OverScroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void addData(String data) {
        items.add(data);
        requestLayout();
        invalidate();
    }

    /**
     * 换掉全部数据，选中项尽量保持原位置（超出时落到最后一项）。
     */
    public void setData(List<String> datas) {
        int index = getCurrentItem();
        items.clear();
        items.addAll(datas);
        // getCurrentItem was read from the old list, and setCurrentItem clamps it to the new one;
        // an empty new list gives index 0.
        setCurrentItem(index);
        requestLayout();
    }

    /**
     * 中间的那一项；没有数据时为 null。
     */
    public Object getCenterItem() {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(getCurrentItem());
    }

    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row: with itemHeight 100, offset 149 gives 1 and offset 150 gives
        // 2. The clamp makes an offset past either end still name a real item.
        int index = Math.round(offset / (float) itemHeight);
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    public void setCurrentItem(int index) {
        // Stops any fling or snap in progress, so the next computeScroll cannot overwrite the new
        // offset.
        scroller.forceFinished(true);
        // On an empty list the upper bound is -1, and the outer max turns it into 0.
        index = Math.max(0, Math.min(items.size() - 1, index));
        offset = index * itemHeight;
        // Recording the index here means a selection made in code never triggers the change
        // listener.
        lastIndex = getCurrentItem();
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /**
     * 字号单位 px；行高随字号变化。
     */
    public void setTextSize(float px) {
        // The index is read before itemHeight changes, because getCurrentItem depends on it.
        int index = getCurrentItem();
        textSize = px;
        paint.setTextSize(textSize);
        // Rows are twice the text size, so 54 px text gives 108 px rows.
        itemHeight = Math.max(1, (int) (textSize * 2));
        offset = index * itemHeight;
        // fit() does nothing until the view has a size, so before layout only the lines above take
        // effect.
        fit();
        requestLayout();
        invalidate();
    }

    /**
     * 可见的行数。
     */
    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
        fit();
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * 控件实际大小比要求的小时（布局里给了固定高度），行高取 高度/行数，
     * 字号缩到放得进一行、最宽的一项放得进宽度。
     */
    private void fit() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        if (h <= 0 || w <= 0) {
            return;
        }
        int index = getCurrentItem();
        // With 54 px text, 5 rows and 300 px of inner height, rows become min(108, 60) = 60 px and
        // the font min(54, 36) = 36 px.
        itemHeight = Math.max(1, Math.min((int) (textSize * 2), h / rowNumber));
        float size = Math.min(textSize, itemHeight * 0.6f);
        paint.setTextSize(size);
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        // If the widest item at 36 px then measures 200 px in a 150 px wide view, the font becomes
        // 36 * 135 / 200 = 24.3 px.
        if (maxWidth > w * 0.9f) {
            paint.setTextSize(size * w * 0.9f / maxWidth);
        }
        offset = index * itemHeight;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener) {
        this.onWheelChangedListener = onWheelChangedListener;
    }

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        // 按要求的字号算宽度（fit() 可能把画笔字号缩小了）
        maxWidth = maxWidth * textSize / paint.getTextSize();
        int width = (int) maxWidth + (int) textSize + getPaddingLeft() + getPaddingRight();
        // Uses the unshrunk row height, so the measured height does not depend on fit()'s result.
        int height = (int) (textSize * 2) * rowNumber + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        // 中间一行的上下两条线
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (items.isEmpty()) {
            return;
        }
        int current = getCurrentItem();
        // Counts the rows from the centre to the edge, plus one so partly visible rows are drawn
        // too. A height of 540 with 108 px rows gives 540 / 108 / 2 + 1 = 3: the current item and
        // three on either side.
        int half = getHeight() / itemHeight / 2 + 1;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so that the text's vertical middle sits on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + (i * itemHeight - offset);
            // 离中间越远越淡
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half)));
            paint.setColor(textColor);
            // The centred item is opaque, and the others fade from 240 towards 40. One row away
            // with half 3 gives distance 1/3 and alpha (int) (200 * 2/3) + 40 = 173.
            paint.setAlpha(i == current ? 255 : (int) (200 * (1 - distance)) + 40);
            canvas.drawText(items.get(i), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps scrolling parents from taking over a gesture that starts on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down by 30 px lowers offset by 30, which brings earlier items
                // towards the centre; clamp keeps offset within 0..maxOffset.
                offset = clamp(offset - (int) (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second. The tracker is then recycled and cleared, so the next
                // gesture obtains a new one.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    // The velocity is negated because offset grows as the finger moves up. The
                    // fling is bounded to the same 0..maxOffset range as dragging.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    invalidate();
                } else {
                    snap();
                }
                break;
        }
        // Consuming every event keeps the later MOVE and UP events coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // computeScroll runs during drawing, so each frame copies the scroller position into
            // offset and asks for another frame.
            offset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                // When a fling ends unaligned, snap starts an alignment scroll. When that scroll
                // ends, snap finds offset aligned and reports the index.
                snap();
            }
        }
    }

    /**
     * 滚到最近的一项对齐中间；已对齐时通知选中项的变化。
     */
    private void snap() {
        int target = getCurrentItem() * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset);
            invalidate();
        } else {
            int index = getCurrentItem();
            if (index != lastIndex) {
                lastIndex = index;
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onChanged(this, index);
                }
            }
        }
    }

    private int maxOffset() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(maxOffset(), value));
    }
}
