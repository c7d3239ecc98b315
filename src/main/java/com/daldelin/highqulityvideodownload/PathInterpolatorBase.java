/*
 * Abstract base for interpolators whose subclasses build a Path from two control points, (x1, y1)
 * and (x2, y2). Both constructors do nothing more, and the Context and AttributeSet are ignored.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public abstract class PathInterpolatorBase {

    abstract public Path getPath(
            final float mX1, final float mY1, final float mX2, final float mY2);

    public PathInterpolatorBase() {
        super();
    }

    public PathInterpolatorBase(final Context context, final AttributeSet set) {
        super();
    }

}
