package com.daldelin.highqulityvideodownload;

public interface Task2<T> {
    ContextElement getContext();

    void resumeWith(Object result);
}
