/*
 * A Function that also reports how many arguments it takes.
 */
package com.daldelin.highqulityvideodownload;

public interface ArityFunction<R> extends Function<R> {
    int getArity();
}
