package com.daldelin.highqulityvideodownload;

public abstract class JobBase<T> {
    public JobBase(ContextElement parentContext, boolean initParentJob, boolean active) {
    }

    public abstract void resumeWith(Object result);

    public abstract void resumeWithException(Object exception);

    public abstract Parent getParent();

    public boolean isScopedCoroutine() {
        return false;
    }
}
