package com.zalderix.bestphotoframe.touch.gesture;

import android.graphics.PointF;

/**
 * A 2-D vector (x, y), used for the span between two fingers.
 */
public class PointVector extends PointF {

    // The signed angle in degrees that turns a onto b; it may lie outside -180 to 180
    public static float getAngle(PointVector a, PointVector b) {
        // Example: a at 170 degrees and b at -170 degrees give -340, not 20.
        return (float) Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
    }
}
