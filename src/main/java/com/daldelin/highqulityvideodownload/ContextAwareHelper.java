/*
 * Holds a context reference together with a set of context-available listeners.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAwareHelper {
    /**
     * volatile, so a context written on one thread is visible to readers on other threads.
     */
    public volatile Context context;
    /**
     * A copy-on-write set lets listeners be added or removed while others iterate.
     */
    public final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();
}
