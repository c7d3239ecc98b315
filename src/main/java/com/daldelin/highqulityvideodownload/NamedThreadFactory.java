/*
 * Creates threads that all carry one fixed name and set their own Android thread priority before
 * running the task.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            // The priority is set inside the new thread because Process.setThreadPriority applies
            // to the calling thread.
            Process.setThreadPriority(priority);
            runnable.run();
        }, name);
    }
}
