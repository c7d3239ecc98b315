package com.daldelin.highqulityvideodownload;

public interface Dispatcher2 {
    void afterTask();
}
