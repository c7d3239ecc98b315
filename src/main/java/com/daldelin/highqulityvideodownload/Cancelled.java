package com.daldelin.highqulityvideodownload;

public final class Cancelled {
    public static <T> Task2<T> intercepted(Task2<T> task) {
        return task;
    }
}
