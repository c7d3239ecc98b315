/*
 * A function whose invoke takes no arguments and returns a value of type R.
 */
package com.daldelin.highqulityvideodownload;

public interface ThunkFunction<R> extends Function<R> {
    R invoke();
}
