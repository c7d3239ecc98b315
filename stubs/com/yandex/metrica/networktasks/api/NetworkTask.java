package com.yandex.metrica.networktasks.api;

import com.daldelin.highqulityvideodownload.TaskState;

import java.util.List;

/** Stand-in for Yandex Metrica's NetworkTask: its policies, its logic and its state, which stops at FINISHED or REMOVED. */
public class NetworkTask {
    public TaskState OooO00o = TaskState.EMPTY;
    public final IExecutionPolicy OooO00o_6;
    public final ExponentialBackoffPolicy OooO00o_7;
    public final UnderlyingNetworkTask OooO00o_8;
    public final List<NetworkTask$ShouldTryNextHostCondition> OooO00o_9;
    public final String OooO00o_10;

    public NetworkTask(IExecutionPolicy executionPolicy, ExponentialBackoffPolicy backoffPolicy, UnderlyingNetworkTask underlyingTask,
                       List<NetworkTask$ShouldTryNextHostCondition> conditions, String userAgent) {
        this.OooO00o_6 = executionPolicy;
        this.OooO00o_7 = backoffPolicy;
        this.OooO00o_8 = underlyingTask;
        this.OooO00o_9 = conditions;
        this.OooO00o_10 = userAgent;
    }

    public synchronized boolean OooO00o(TaskState next) {
        if (!OooO0O0(next)) {
            return false;
        }
        OooO00o = next;
        return true;
    }

    public synchronized boolean OooO0O0(TaskState... next) {
        return OooO00o != TaskState.FINISHED && OooO00o != TaskState.REMOVED;
    }

    public synchronized void OooO0OO(Throwable error) {
        OooO00o(TaskState.FAILED);
    }
}
