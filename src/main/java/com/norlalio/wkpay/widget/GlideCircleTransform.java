/*
 * Crops a bitmap to its largest centered square and paints that square as a filled circle,
 * producing round images for Glide. Glide calls transform, which hands off to circleCrop, and
 * getId gives Glide the key that tells this transformation's cached results apart.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Description : 自定义圆形图片
 */

public class GlideCircleTransform extends BitmapTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        return circleCrop(pool, source);
    }

    /**
     * The square side is the shorter edge and the offsets center it: a 200x300 source gives size
     * 200, x 0, y 50. outWidth and outHeight are not used. A pooled bitmap is reused when one
     * exists, otherwise a new one is allocated. The clamped shader fills the circle of radius
     * size/2 with the square, leaving the corners transparent.
     */
    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * The class name is fixed, so every instance shares one cache key.
     */
    @Override public String getId() {
        return getClass().getName();
    }
}
