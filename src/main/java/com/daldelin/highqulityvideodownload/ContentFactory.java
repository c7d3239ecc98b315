/*
 * Builds a ContentRenderer from an animation composition and a layer context.
 */
package com.daldelin.highqulityvideodownload;

public interface ContentFactory {
    ContentRenderer create(AnimationComposition drawable, LayerContext layer);
}
