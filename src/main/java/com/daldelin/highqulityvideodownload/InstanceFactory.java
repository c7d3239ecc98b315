package com.daldelin.highqulityvideodownload;

public interface InstanceFactory<T> {
    T create();
}
