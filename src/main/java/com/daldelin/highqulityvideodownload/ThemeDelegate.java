/*
 * Wraps one AppCompatDelegate and registers the wrapper in a shared static list through a weak
 * reference, so being registered does not keep a screen's delegate alive. applyMode pushes the
 * static defaultMode onto the wrapped delegate.
 */
package com.daldelin.highqulityvideodownload;

import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's night mode, applied to the AppCompatDelegate of each screen that registers here.
 */
public class ThemeDelegate {
    public static int defaultMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
    public static final Object delegatesLock = new Object();
    public static final List<WeakReference<ThemeDelegate>> activeDelegates = new ArrayList<>();
    public final AppCompatDelegate delegate;

    public ThemeDelegate(AppCompatDelegate delegate) {
        this.delegate = delegate;
        // The list is shared by every screen, so additions go through delegatesLock.
        synchronized (delegatesLock) {
            activeDelegates.add(new WeakReference<>(this));
        }
    }

    public void applyMode() {
        // MODE_NIGHT_UNSPECIFIED means the app has made no choice, so the delegate keeps its own
        // night mode.
        if (defaultMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            delegate.setLocalNightMode(defaultMode);
        }
    }
}
