/*
 * Thread that calls its task's invoke on the new thread once started, discarding the returned
 * UnitValue.
 */
package com.daldelin.highqulityvideodownload;

public final class ThunkThread extends Thread {
    public final ThunkFunction<UnitValue> task;

    public ThunkThread(ThunkFunction<UnitValue> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
