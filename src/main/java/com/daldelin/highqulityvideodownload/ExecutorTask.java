package com.daldelin.highqulityvideodownload;

public abstract class ExecutorTask implements Runnable {
    public final int kind;

    public ExecutorTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        doRun();
    }

    public abstract void doRun();
}
