package com.daldelin.highqulityvideodownload;

public abstract class LambdaBase2<R> implements ArityFunction<R> {
    public final int arity;

    public LambdaBase2(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
