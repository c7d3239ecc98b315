/*
 * Collects Runnable sends in a list and, on dispatch, passes each one to the given executor.
 */
package com.daldelin.highqulityvideodownload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Holds report sends until dispatch hands them to an executor. */
public class ReportDispatcher {
    public final List<Runnable> pending = new ArrayList<>();

    public synchronized void dispatch(Executor executor, Object token) {
        for (Runnable send : pending) {
            executor.execute(send);
        }
        // Clearing after the loop, under the same lock, means each queued send is handed out
        // exactly once even if dispatch runs again.
        pending.clear();
    }
}
