/*
 * Abstract runnable that carries a submission time and a task context; both fields stay writable
 * after construction.
 */
package com.daldelin.highqulityvideodownload;

public abstract class DispatchedTask implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public DispatchedTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
