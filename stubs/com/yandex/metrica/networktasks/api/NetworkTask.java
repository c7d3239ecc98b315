package com.yandex.metrica.networktasks.api;

import com.daldelin.highqulityvideodownload.TaskState;

import java.util.List;

/** Stand-in for Yandex Metrica's NetworkTask: its policies, its logic and its state, which stops at FINISHED or REMOVED. */
public class NetworkTask {
    public TaskState state = TaskState.EMPTY;
    public final IExecutionPolicy connectionExecutionPolicy;
    public final ExponentialBackoffPolicy exponentialBackoffPolicy;
    public final UnderlyingNetworkTask underlyingTask;
    public final List<NetworkTask$ShouldTryNextHostCondition> shouldTryNextHostConditions;
    public final String userAgent;

    public NetworkTask(IExecutionPolicy executionPolicy, ExponentialBackoffPolicy backoffPolicy, UnderlyingNetworkTask underlyingTask,
                       List<NetworkTask$ShouldTryNextHostCondition> conditions, String userAgent) {
        this.connectionExecutionPolicy = executionPolicy;
        this.exponentialBackoffPolicy = backoffPolicy;
        this.underlyingTask = underlyingTask;
        this.shouldTryNextHostConditions = conditions;
        this.userAgent = userAgent;
    }

    public synchronized boolean changeState(TaskState next) {
        if (!canChangeState(next)) {
            return false;
        }
        state = next;
        return true;
    }

    /**
     * This stub ignores the requested state and blocks a change only after FINISHED or REMOVED,
     * unlike the library, which allows only set transitions between states.
     */
    public synchronized boolean canChangeState(TaskState... next) {
        return state != TaskState.FINISHED && state != TaskState.REMOVED;
    }

    public synchronized void onRequestError(Throwable error) {
        changeState(TaskState.FAILED);
    }
}
