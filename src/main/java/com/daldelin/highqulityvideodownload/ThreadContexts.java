/*
 * update returns the given state, or the NO_ELEMENTS sentinel when that state is null. restore
 * does nothing.
 */
package com.daldelin.highqulityvideodownload;

/** No thread-context elements are installed in this app, so there is never a state to restore. */
public final class ThreadContexts {
    public static final Sentinel NO_ELEMENTS = new Sentinel("NO_THREAD_ELEMENTS");

    public static Object update(ContextElement context, Object state) {
        // A null state becomes NO_ELEMENTS, and any other value passes through unchanged.
        return state == null ? NO_ELEMENTS : state;
    }

    public static void restore(ContextElement context, Object oldState) {
    }
}
