/*
 * Base for function objects that report a fixed arity, the number given at construction.
 */
package com.daldelin.highqulityvideodownload;

public abstract class Lambda<R> implements ArityFunction<R> {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
