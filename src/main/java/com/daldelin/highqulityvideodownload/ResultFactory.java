/*
 * Wraps a throwable in a Result.Failure and returns it typed as a plain Object.
 */
package com.daldelin.highqulityvideodownload;

public final class ResultFactory {
    public static Object createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }
}
