/*
 * Holds a report dispatcher, a completion source for a Void task, and a ready flag. The flag is
 * volatile so that other threads see its changes.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CrashReporter {
    public final ReportDispatcher dispatcher = new ReportDispatcher();
    public final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
    public volatile boolean ready;
}
