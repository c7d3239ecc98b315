package com.daldelin.highqulityvideodownload;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * PorterDuff color filter that tints using SRC_ATOP mode like
 * setColorFilter(color, PorterDuff.Mode.SRC_ATOP).
 */
public class SrcAtopColorFilter extends PorterDuffColorFilter {
    /**
     * With an opaque colour, visible pixels take that colour and transparent pixels stay
     * transparent.
     */
    public SrcAtopColorFilter(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
