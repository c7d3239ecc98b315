/*
 * Abstract resumable that holds a mutable inner continuation and a saved thread state.
 */
package com.daldelin.highqulityvideodownload;

public abstract class DispatchedResumable<T> implements Resumable<T> {
    public Resumable<T> continuation;
    public Object threadState;
}
