package com.daldelin.highqulityvideodownload;

public abstract class ContinuationBase implements Task2<Object> {
    public final Task2<Object> completion;

    public ContinuationBase(Task2<Object> completion) {
        this.completion = completion;
    }
}
