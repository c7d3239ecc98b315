package com.daldelin.highqulityvideodownload;

public abstract class FunctionBase<R> extends LambdaBase2<R> {
    public FunctionBase(int arity) {
        super(arity);
    }
}
