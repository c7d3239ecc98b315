/*
 * Returns the continuation cast to UndispatchedJob when it is one, and null otherwise. The context
 * and oldState arguments do not affect the result.
 */
package com.daldelin.highqulityvideodownload;

public final class ContextUpdates {
    public static UndispatchedJob updateCompletion(Resumable<?> continuation, ContextElement context, Object oldState) {
        return continuation instanceof UndispatchedJob ? (UndispatchedJob) continuation : null;
    }
}
