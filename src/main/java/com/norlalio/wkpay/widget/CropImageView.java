/*
 * Shows a bitmap scaled to fit and centered, with a square crop frame the user can drag or resize,
 * and maps that frame back to source pixels. layoutImage() sets scale, imageRect and cropRect
 * whenever the bitmap or the view size changes. onTouchEvent() edits cropRect, onDraw() paints it,
 * and getCropImage() divides frame offsets by scale to cut the original bitmap. ACTION_DOWN picks
 * the mode and anchor, ACTION_MOVE applies them, and ACTION_UP or ACTION_CANCEL resets the mode.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪图片控件：图片按比例居中显示，上面一个正方形裁剪框。拖框内移动框，拖四个角缩放框。
 * getCropImage() 返回框内那部分原图。
 */
public class CropImageView extends View {

    /**
     * Drag modes set on ACTION_DOWN. NONE means the touch started away from the frame.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    private Bitmap bitmap;
    /** 图片在控件里的显示区域 */
    private RectF imageRect = new RectF();
    /** 裁剪框 */
    private RectF cropRect = new RectF();
    /**
     * Screen pixels per bitmap pixel, chosen by layoutImage(). getCropImage() divides by it to map
     * back to the bitmap.
     */
    private float scale = 1;
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint shadowPaint = new Paint();
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts the dp sizes used here to pixels: stroke 2, handle radius 5, touch reach 30 and
     * minimum side 50.
     */
    private float density;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    /** 缩放时固定不动的对角 */
    private float anchorX, anchorY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        shadowPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    public void setImageResoure(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * 裁剪框里的那部分原图；没有图片时返回 null。
     */
    public Bitmap getCropImage() {
        if (bitmap == null) {
            return null;
        }
        // Example: a 2000x1000 bitmap in a 1080x1920 view gives scale 0.54, imageRect top 690 and
        // a 432-pixel frame at (324, 744). Dividing gives x 600, y 100 and an 800x800 crop. The
        // min/max calls keep the rectangle inside the bitmap after float truncation.
        int x = Math.max(0, (int) ((cropRect.left - imageRect.left) / scale));
        int y = Math.max(0, (int) ((cropRect.top - imageRect.top) / scale));
        int w = Math.min(bitmap.getWidth() - x, (int) (cropRect.width() / scale));
        int h = Math.min(bitmap.getHeight() - y, (int) (cropRect.height() / scale));
        if (w <= 0 || h <= 0) {
            // A zero or negative size returns the whole bitmap instead of calling createBitmap.
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * 图片等比缩放居中；裁剪框为图片短边的 80%，居中。
     */
    private void layoutImage() {
        // Nothing is laid out until there is a bitmap and a measured size. onSizeChanged() calls
        // this again once layout provides a size.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // The frame is 80% of the displayed shorter side, so it starts fully inside the image.
        float side = Math.min(w, h) * 0.8f;
        cropRect.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap, scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // 框外变暗
        canvas.drawRect(0, 0, getWidth(), cropRect.top, shadowPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadowPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shadowPaint);
        canvas.drawRect(cropRect, framePaint);
        float r = 5 * density;
        // The corner handles are filled circles. The style is set back to STROKE afterwards so the
        // next frame outline is drawn hollow.
        framePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cropRect.left, cropRect.top, r, framePaint);
        canvas.drawCircle(cropRect.right, cropRect.top, r, framePaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, r, framePaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, r, framePaint);
        framePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                // Corners are tested before the interior, so a touch near a corner resizes even
                // when it falls inside the frame.
                float touch = 30 * density;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                for (float[] corner : corners) {
                    if (Math.abs(x - corner[0]) < touch && Math.abs(y - corner[1]) < touch) {
                        mode = MODE_RESIZE;
                        // 对角
                        anchorX = corner[0] == cropRect.left ? cropRect.right : cropRect.left;
                        anchorY = corner[1] == cropRect.top ? cropRect.bottom : cropRect.top;
                        break;
                    }
                }
                if (mode == MODE_NONE && cropRect.contains(x, y)) {
                    mode = MODE_MOVE;
                }
                lastX = x;
                lastY = y;
                // Returning false for touches away from the frame lets the view skip the rest of
                // that gesture.
                return mode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // The delta is clamped so the frame's edges never pass imageRect's edges.
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (mode == MODE_RESIZE) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        return true;
    }

    /**
     * 以 anchor 为固定角，按手指位置改成正方形，不小于 50dp、不出图片。
     */
    private void resize(float x, float y) {
        // Which side of the anchor the finger is on decides which image edges limit the square.
        boolean toRight = x >= anchorX;
        boolean toBottom = y >= anchorY;
        float maxSide = Math.min(toRight ? imageRect.right - anchorX : anchorX - imageRect.left,
                toBottom ? imageRect.bottom - anchorY : anchorY - imageRect.top);
        float side = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY));
        // Example with density 2, anchor (100, 100), finger (300, 250) and image right/bottom
        // 500/600. maxSide is 400 and side is max(200, 150) = 200, which already lies within [100,
        // 400]. The frame becomes (100, 100, 300, 300). Taking the larger finger offset keeps the
        // frame square.
        side = Math.min(maxSide, Math.max(50 * density, side));
        float left = toRight ? anchorX : anchorX - side;
        float top = toBottom ? anchorY : anchorY - side;
        cropRect.set(left, top, left + side, top + side);
    }
}
