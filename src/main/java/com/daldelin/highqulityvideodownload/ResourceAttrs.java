/*
 * Two attribute id arrays; expandLayout holds the same four ids in the same order, followed by
 * R.attr.expandWidth.
 */
package com.daldelin.highqulityvideodownload;

public final class ResourceAttrs {
    public static final int[] styleableIds = {R.attr.expandDuration, R.attr.expandUseHeight, R.attr.expandUseWidth, R.attr.expandHeight};
    public static final int[] expandLayout = {R.attr.expandDuration, R.attr.expandUseHeight, R.attr.expandUseWidth, R.attr.expandHeight, R.attr.expandWidth};
}
