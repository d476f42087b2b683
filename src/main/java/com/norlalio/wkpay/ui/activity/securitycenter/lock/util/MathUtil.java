/*
 * Geometry helpers, e.g. distance from (0,0) to (3,4) is 5.
 */
package com.norlalio.wkpay.ui.activity.securitycenter.lock.util;

public class MathUtil {
    public static double distance(double x1, double y1, double x2, double y2) {
        double ac = Math.abs(x1 - x2);
        double cb = Math.abs(y1 - y2);
        return Math.sqrt(ac * ac + cb * cb);
    }

    /**
     * x goes first to atan2, so (1,0) gives 90 degrees.
     */
    public static double pointTotoDegrees(double x, double y) {
        return Math.toDegrees(Math.atan2(x, y));
    }
}
