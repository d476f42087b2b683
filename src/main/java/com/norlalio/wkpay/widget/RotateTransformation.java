/*
 * Turns portrait bitmaps a quarter turn for Glide so that images taller than wide come out
 * landscape; other images keep their orientation, and the angle passed in is used only in the
 * cache id.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RotateTransformation extends BitmapTransformation {

    private float rotateRotationAngle = 0f;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        super(context);
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        // Example: a 600x800 bitmap is turned 90 degrees and becomes 800x600, while an 800x600 or
        // square bitmap is copied with an identity matrix.
        if (toTransform.getWidth() < toTransform.getHeight()) {
            matrix.postRotate(90);
        } else {
            matrix.postRotate(0);
        }
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        return "rotate" + rotateRotationAngle;
    }
}
