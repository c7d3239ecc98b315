package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import com.daldelin.highqulityvideodownload.BoundedCache;

public final class DrawableLruCache extends BoundedCache<Object, Drawable> {
    public DrawableLruCache() {
        // Every instance passes the same bound of 10 to BoundedCache.
        super(10);
    }
}
