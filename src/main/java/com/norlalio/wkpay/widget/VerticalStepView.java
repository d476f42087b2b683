/*
 * Draws a vertical timeline of steps, each a dot with a title and a time, using one shared Paint.
 * addStepItem appends to two parallel lists that stay the same length and asks for a new layout.
 * onMeasure gives every step 60 dp of height, and onDraw paints the dots, connecting lines and
 * texts, colouring them against the index set by setProgress.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向步骤条：每步左边一个圆点，圆点之间连线，右边是标题和时间。
 * setProgress(n) 表示第 n 步（从 0 数）是当前步，0..n 步和它们之间的连线画成绿色，其余灰色。
 */
public class VerticalStepView extends View {

    private static final int DONE_COLOR = Color.parseColor("#1AAD19");
    private static final int UNDONE_COLOR = Color.parseColor("#CCCCCC");

    private List<String> titles = new ArrayList<>();
    private List<String> times = new ArrayList<>();
    /**
     * Index of the current step. It starts at 0, so a fresh view shows the first step as done; a
     * negative value leaves every step grey.
     */
    private int progress;
    private Paint paint;
    /**
     * Pixels per dp, used to scale every size in onDraw and itemHeight.
     */
    private float density;

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void addStepItem(String title, String time) {
        titles.add(title);
        times.add(time);
        requestLayout();
        invalidate();
    }

    public void setProgress(int step) {
        this.progress = step;
        invalidate();
    }

    private int itemHeight() {
        return (int) (60 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 steps, density 2 and 10 px of padding at top and bottom, the wanted height is 120
        // * 3 + 20 = 380 px, which resolveSize then limits by the parent's spec.
        int height = itemHeight() * titles.size() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 6 * density;
        float cx = getPaddingLeft() + 20 * density;
        float textX = cx + 20 * density;
        int itemHeight = itemHeight();
        for (int i = 0; i < titles.size(); i++) {
            // The dot sits 12 dp below the top of its row. The line drawn from it is one row high,
            // so it ends exactly at the next dot's centre.
            float cy = getPaddingTop() + i * itemHeight + 12 * density;
            boolean done = i <= progress;
            // 到下一步的连线
            if (i < titles.size() - 1) {
                // The line is drawn before the dot so that the dot covers its end. With progress 1
                // and 3 steps, the line from step 0 to 1 is green and the line from 1 to 2 is
                // grey.
                paint.setColor(i + 1 <= progress ? DONE_COLOR : UNDONE_COLOR);
                paint.setStrokeWidth(2 * density);
                canvas.drawLine(cx, cy, cx, cy + itemHeight, paint);
            }
            paint.setColor(done ? DONE_COLOR : UNDONE_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);

            paint.setColor(done ? Color.parseColor("#303030") : Color.parseColor("#999999"));
            paint.setTextSize(15 * density);
            // The title baseline is 5 dp below the dot centre and the time baseline 25 dp below
            // it.
            canvas.drawText(titles.get(i), textX, cy + 5 * density, paint);
            paint.setColor(Color.parseColor("#999999"));
            paint.setTextSize(12 * density);
            canvas.drawText(times.get(i), textX, cy + 25 * density, paint);
        }
    }
}
