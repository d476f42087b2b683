/*
 * Converts a pixel size to scaled pixels by dividing it by the display's font-scaled density.
 */
package com.norlalio.wkpay.utill;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * px 转 sp
     */
    public static float px2sp(Context context, float pxVal) {
        return pxVal / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
