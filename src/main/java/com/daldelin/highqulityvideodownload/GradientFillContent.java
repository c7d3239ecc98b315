/*
 * Immutable description of a gradient fill for an animated shape. It holds the shape type, path
 * fill type, animated colors, opacity, start and end points, name and hidden flag. As a
 * ContentFactory, it hands itself to a GradientFillRenderer whenever drawing content is needed.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.Path;

public class GradientFillContent implements ContentFactory {
    public final ShapeType shape;
    public final Path.FillType fillType;
    public final ColorAnimatable color;
    public final OpacityAnimatable opacity;
    public final PointAnimatable startPoint;
    public final PointAnimatable endPoint;
    public final String name;
    public final boolean hidden;

    public GradientFillContent(String name, ShapeType shape, Path.FillType fillType, ColorAnimatable gradientColorAnimatable, OpacityAnimatable opacityAnimatable, PointAnimatable startPoint, PointAnimatable endPoint, ScaleAnimatable highlightLengthAnimatable, ScaleAnimatable highlightAngleAnimatable, boolean hidden) {
        this.shape = shape;
        this.fillType = fillType;
        this.color = gradientColorAnimatable;
        this.opacity = opacityAnimatable;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.hidden = hidden;
    }


    @Override
    public ContentRenderer create(AnimationComposition drawable, LayerContext layer) {
        // Each call builds a new renderer bound to the given composition and layer, and this one
        // object is shared by all of them.
        return new GradientFillRenderer(drawable, layer, this);
    }
}
