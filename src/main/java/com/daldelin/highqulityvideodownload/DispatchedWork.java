/*
 * Takes a stored state out and reads it back as either a failure or a success result.
 */
package com.daldelin.highqulityvideodownload;

public interface DispatchedWork<T> {
    Object takeState();

    Throwable getExceptionalResult(Object state);

    T getSuccessfulResult(Object state);
}
