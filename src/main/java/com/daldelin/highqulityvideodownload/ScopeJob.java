package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.Nullable;

public class ScopeJob<T> extends JobBase<T> implements Parent {

    protected ScopeJob() {
        super(null, false, false);
    }

    @Override
    public void resumeWith(@Nullable Object result) {
        DispatchUtils.resumeCancellable(Cancelled.intercepted(null), Completion.toState(result, null), null, 2);
    }

    @Override
    public void resumeWithException(@Nullable Object exception) {
        Completion.toState(exception, null);
        // throw null raises a NullPointerException, so this method never returns normally.
        throw null;
    }

    @Override
    @Nullable
    public final Parent getParent() {
        return null;
    }

    /**
     * Scoped, with getParent always returning null.
     */
    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }
}
