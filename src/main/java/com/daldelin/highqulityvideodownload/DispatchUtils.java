/*
 * Resumes the task with the given state immediately; onCancellation and mode are not used.
 */
package com.daldelin.highqulityvideodownload;

public final class DispatchUtils {
    public static <T> void resumeCancellable(CoroutineContinuation<T> task, Object state, Object onCancellation, int mode) {
        task.resumeWith(state);
    }
}
