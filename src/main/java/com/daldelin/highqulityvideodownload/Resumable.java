package com.daldelin.highqulityvideodownload;

public interface Resumable<T> extends Task2<T> {
}
