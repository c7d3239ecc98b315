/*
 * An abstract base for running Runnable tasks; its constructor discards the int argument.
 */
package com.daldelin.highqulityvideodownload;

public abstract class TaskDispatcher {
    public TaskDispatcher(int unused) {
    }

    public abstract void dispatch(Runnable task);
    public abstract boolean isDispatchNeeded();
    public abstract void post(Runnable task);

}
