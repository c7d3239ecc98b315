/*
 * Abstract continuation that keeps the completion continuation it was created with in a final
 * field.
 */
package com.daldelin.highqulityvideodownload;

public abstract class ContinuationBase implements CoroutineContinuation<Object> {
    public final CoroutineContinuation<Object> completion;

    public ContinuationBase(CoroutineContinuation<Object> completion) {
        this.completion = completion;
    }
}
