/*
 * Runs a Runnable as a dispatched task that carries its submission time and task context, and
 * calls the context's afterTask whether the runnable returns or throws.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;

public final class TimedRunnableTask extends DispatchedTask {
    @NotNull
    public final Runnable runnable;

    public TimedRunnableTask(@NotNull Runnable runnable, long submissionTime, @NotNull  TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            this.runnable.run();
        } finally {
            // In finally, so an exception from the runnable still reaches afterTask before it
            // propagates.
            this.taskContext.afterTask();
        }

    }

    @Override
    @NotNull
    public String toString() {
        // Yields text such as Task[Name@hexaddress, submissionTime, context].
        String className = DebugUtils.classSimpleName(this.runnable);
        String s = className + '@' + DebugUtils.hexAddress(this.runnable);
        return "Task[" + s + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
