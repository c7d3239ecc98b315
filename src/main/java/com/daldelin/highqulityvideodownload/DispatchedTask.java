package com.daldelin.highqulityvideodownload;

public abstract class DispatchedTask implements Runnable {
    public long submissionTime;
    public Dispatcher2 taskContext;

    public DispatchedTask(long submissionTime, Dispatcher2 taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
