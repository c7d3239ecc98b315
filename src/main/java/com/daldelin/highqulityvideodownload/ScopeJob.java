/*
 * Job with no parent that reports itself as scoped and hands every completion back to the one
 * caller continuation it wraps, turning the raw value into a state through Completion.toState.
 * Only resumeWith goes through interception and DispatchUtils.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.Nullable;

public class ScopeJob<T> extends JobBase<T> implements Parent {
    public final CoroutineContinuation<T> caller;

    protected ScopeJob(CoroutineContinuation<T> caller) {
        super(null, false, false);
        this.caller = caller;
    }

    @Override
    public void resumeWith(@Nullable Object result) {
        // The caller is wrapped by Cancelled.intercepted before dispatch, and the final null and 2
        // are passed to resumeCancellable unchanged.
        DispatchUtils.resumeCancellable(Cancelled.intercepted(caller), Completion.toState(result, caller), null, 2);
    }

    @Override
    public void resumeWithException(@Nullable Object exception) {
        // The state goes straight to the caller, without the dispatch that resumeWith goes through.
        caller.resumeWith(Completion.toState(exception, caller));
    }

    @Override
    @Nullable
    public final Parent getParent() {
        return null;
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }
}
