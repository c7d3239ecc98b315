/*
 * Immutable path description: a start point, a list of cubic curve segments, and a flag saying
 * whether the path is closed.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.PointF;

import java.util.List;

public class ShapeData {
    public final PointF initialPoint;
    public final boolean closed;
    public final List<CubicCurveData> curves;

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = curves;
    }
}
