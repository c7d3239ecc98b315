package com.daldelin.highqulityvideodownload;

public final class ResourceAttrs {
    /**
     * Attribute ids in a fixed order that index-based lookups depend on.
     */
    public static final int[] styleableIds = {2130968932, 2130968933, 2130969238, 2130969239};
    public static final int[] expandLayout = {2130968932, 2130968933, 2130969238, 2130969239, 2130969240};
}
