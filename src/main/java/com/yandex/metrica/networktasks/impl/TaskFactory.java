/*
 * Builds a NetworkTaskRunner for a given task and thread, giving each runner its own new
 * TaskHelper.
 */
package com.yandex.metrica.networktasks.impl;

import com.yandex.metrica.networktasks.api.NetworkTask;

public final class TaskFactory {
    public final NetworkTaskRunner createTask(NetworkTask networkTask, StoppableThread stoppableThread) {
        TaskHelper taskHelper = new TaskHelper();
        return new NetworkTaskRunner(networkTask, stoppableThread, taskHelper);
    }
}
