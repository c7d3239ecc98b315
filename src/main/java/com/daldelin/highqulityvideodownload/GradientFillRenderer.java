package com.daldelin.highqulityvideodownload;

public class GradientFillRenderer implements ContentRenderer {
    public final AnimationComposition drawable;
    public final LayerContext layer;
    public final GradientFillContent fill;

    public GradientFillRenderer(AnimationComposition drawable, LayerContext layer, GradientFillContent fill) {
        this.drawable = drawable;
        this.layer = layer;
        this.fill = fill;
    }
}
