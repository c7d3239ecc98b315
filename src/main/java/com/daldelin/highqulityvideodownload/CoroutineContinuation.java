/*
 * Resumable callback with a context; resumeWith receives the outcome as a plain Object.
 */
package com.daldelin.highqulityvideodownload;

public interface CoroutineContinuation<T> {
    ContextElement getContext();

    void resumeWith(Object result);
}
