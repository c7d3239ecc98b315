/*
 * Adds two points component by component into a new PointF, leaving both inputs unchanged.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.PointF;

public final class MathUtils {
    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }
}
