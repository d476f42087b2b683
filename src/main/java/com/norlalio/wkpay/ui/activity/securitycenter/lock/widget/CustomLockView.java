/*
 * Draws a 3x3 grid of circles and turns a touch drag into an ordered list of point indexes 0 to 8,
 * numbered row by row. onSizeChanged lays out the circle centres. onTouchEvent adds each point the
 * finger enters through checkPoint. When the finger lifts, finish sorts the drawing into too
 * short, wrong (status 1 only) or complete, and calls the matching listener method. The selection
 * and its colour stay on screen for 500 ms until clearRunnable wipes them, and a new touch cancels
 * that pending clear first.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格手势密码控件。点的下标按行从0到8。
 * status 0 设置手势：手指抬起时把选中的点交给 onComplete；
 * status 1 校验手势：与 setmIndexs 设置的密码比较，一致 onComplete，不一致 onError。
 * 少于4个点时回调 soSort。
 */
public class CustomLockView extends View {
    //最少连接的点数
    private static final int MIN_LENGTH = 4;

    private float[][] points = new float[9][2];//9个点的圆心
    /**
     * Set in onSizeChanged; until the first layout it is 0, so no point can be hit.
     */
    private float radius;//点的半径，也是触摸命中的范围
    private List<Integer> selIndexs = new ArrayList<Integer>();//已选中的点
    /**
     * Last touch position, also used as the free end of the trailing line while the finger is
     * down.
     */
    private float moveX, moveY;
    private boolean isTouching = false;
    private boolean isError = false;

    /**
     * Compared with Arrays.equals, so while this is null every status 1 drawing of four or more
     * points goes to onError.
     */
    private int[] mIndexs;//要校验的密码
    private int status = 0;
    /**
     * This class only decrements it, on a status 1 mismatch; its starting value comes from
     * setErrorTimes.
     */
    private int errorTimes;
    private boolean isShow = true;//是否显示连线

    private Paint normalPaint;
    private Paint selPaint;
    private Paint linePaint;

    private OnCompleteListener onCompleteListener;

    //抬起后短暂显示结果再清空
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            selIndexs.clear();
            isError = false;
            invalidate();
        }
    };

    public CustomLockView(Context context) {
        this(context, null);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(3);
        normalPaint.setColor(Color.parseColor("#cccccc"));
        selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selPaint.setStyle(Paint.Style.STROKE);
        selPaint.setStrokeWidth(3);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //取正方形区域，分成3x3格，每格中心一个点
        float side = Math.min(w, h);
        // Example: for w=900 and h=1200, side is 900, cell is 300, left is 0, top is 150 and
        // radius is 75, so point 4 (the centre) sits at (450, 600).
        float cell = side / 3;
        float left = (w - side) / 2;
        float top = (h - side) / 2;
        radius = cell / 4;
        for (int i = 0; i < 9; i++) {
            points[i][0] = left + cell * (i % 3) + cell / 2;
            points[i][1] = top + cell * (i / 3) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is chosen on every frame, so clearing isError and invalidating turns the
        // drawing back to green.
        int color = isError ? Color.parseColor("#fd5952") : Color.parseColor("#3cb371");
        selPaint.setColor(color);
        linePaint.setColor(color);
        // With isShow false, no lines or filled circles are drawn, but hit-testing and callbacks
        // still run, so a pattern can be entered without being seen.
        if (isShow && selIndexs.size() > 0) {
            //连线
            for (int i = 1; i < selIndexs.size(); i++) {
                float[] from = points[selIndexs.get(i - 1)];
                float[] to = points[selIndexs.get(i)];
                canvas.drawLine(from[0], from[1], to[0], to[1], linePaint);
            }
            // A segment follows the finger from the last selected point, and only while the finger
            // is still down.
            if (isTouching) {
                float[] last = points[selIndexs.get(selIndexs.size() - 1)];
                canvas.drawLine(last[0], last[1], moveX, moveY, linePaint);
            }
        }
        for (int i = 0; i < 9; i++) {
            if (isShow && selIndexs.contains(i)) {
                canvas.drawCircle(points[i][0], points[i][1], radius, selPaint);
                // selPaint is shared by all circles and frames, so it is switched to FILL for the
                // inner dot and switched back right after.
                selPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(points[i][0], points[i][1], radius / 3, selPaint);
                selPaint.setStyle(Paint.Style.STROKE);
            } else {
                canvas.drawCircle(points[i][0], points[i][1], radius, normalPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a clear still pending from the previous drawing, so it cannot wipe the
                // new selection partway through.
                removeCallbacks(clearRunnable);
                selIndexs.clear();
                isError = false;
                isTouching = true;
                checkPoint();
                break;
            case MotionEvent.ACTION_MOVE:
                checkPoint();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // Tests the lift position as well, so a point reached only on the final event is
                // still counted.
                checkPoint();
                finish();
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }

    //手指经过的点加入选中
    private void checkPoint() {
        for (int i = 0; i < 9; i++) {
            // Each point is added at most once, in the order reached; only the current touch
            // position is tested, so a fast move that jumps over a point between two samples does
            // not add it.
            if (!selIndexs.contains(i) && MathUtil.distance(moveX, moveY, points[i][0], points[i][1]) < radius) {
                selIndexs.add(i);
            }
        }
    }

    //手指抬起，判断结果
    private void finish() {
        // A touch that hit no point gives no callback and schedules no clear.
        if (selIndexs.size() == 0) {
            return;
        }
        int[] indexs = new int[selIndexs.size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = selIndexs.get(i);
        }
        if (indexs.length < MIN_LENGTH) {
            isError = true;
            if (onCompleteListener != null) {
                onCompleteListener.soSort();
            }
        } else if (status == 1 && !Arrays.equals(indexs, mIndexs)) {
            isError = true;
            errorTimes--;
            if (onCompleteListener != null) {
                onCompleteListener.onError();
            }
        } else {
            // Reached in status 0 by any drawing of four or more points, and in status 1 only on
            // an exact match in content and order.
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(indexs);
            }
        }
        // Posted for every non-empty result, success included, so the finished pattern stays
        // visible for 500 ms before it is cleared.
        postDelayed(clearRunnable, 500);
    }

    //设置要校验的密码
    public void setmIndexs(int[] indexs) {
        this.mIndexs = indexs;
    }

    public int getErrorTimes() {
        return errorTimes;
    }

    public void setErrorTimes(int errorTimes) {
        this.errorTimes = errorTimes;
    }

    //0 设置手势 1 校验手势
    public void setStatus(int status) {
        this.status = status;
    }

    //是否显示选中的点和连线
    public void setShow(boolean show) {
        this.isShow = show;
        invalidate();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public interface OnCompleteListener {
        //绘制完成（校验时为校验通过）
        void onComplete(int[] indexs);

        //校验不通过
        void onError();

        //连接的点太少
        void soSort();
    }
}
