/*
 * Single-argument function type where invoke maps a P1 value to an R result.
 */
package com.daldelin.highqulityvideodownload;

public interface Transformer<P1, R> extends Function<R> {
    public abstract R invoke(P1 p1);
}
