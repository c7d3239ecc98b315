package com.daldelin.highqulityvideodownload;

import androidx.core.content.res.ResourcesCompat;

/**
 * Contains only a nested Placeholder subclass whose one mutable field holds a
 * ResourcesCompat.FontCallback.
 */
public final class TypefaceCreator {
    public static class CallbackHolder extends Placeholder {
        public ResourcesCompat.FontCallback callback;
    }
}
