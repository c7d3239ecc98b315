/*
 * Returns the given continuation unchanged; nothing is wrapped or intercepted.
 */
package com.daldelin.highqulityvideodownload;

public final class Cancelled {
    public static <T> CoroutineContinuation<T> intercepted(CoroutineContinuation<T> task) {
        return task;
    }
}
