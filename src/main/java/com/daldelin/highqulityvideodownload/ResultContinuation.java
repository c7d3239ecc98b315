/*
 * Runs after app settings load successfully. When settings are present, it signals readiness,
 * dispatches on the given executor and completes the owner's completion source. It returns an
 * already-finished task in every case.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class ResultContinuation implements SuccessContinuation<AppSettings, Void> {
    public final SettingsCallback taskSource;
    public final Executor executor;

    public ResultContinuation(SettingsCallback taskSource, Executor executor) {
        this.taskSource = taskSource;
        this.executor = executor;
    }

    @Override
    public Task<Void> then(AppSettings appSettings) {
        // Null settings skip all notification and completion steps.
        if (appSettings == null) {
            return Tasks.forResult(null);
        }

        // Readiness is signalled before dispatching, and the completion source is set last.
        EventDispatcher.notifyReady(taskSource.inner.owner);
        taskSource.inner.owner.dispatcher.dispatch(executor, null);
        taskSource.inner.owner.completionSource.trySetResult(null);

        // The returned task is already resolved with null, so continuations chained on it do not
        // wait for the dispatched work.
        return Tasks.forResult(null);
    }
}
