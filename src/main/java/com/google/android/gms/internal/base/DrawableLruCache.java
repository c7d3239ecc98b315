package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class DrawableLruCache extends LruCache<Object, Drawable> {
    public DrawableLruCache() {
        // Every instance passes the same bound of 10 to LruCache.
        super(10);
    }
}
