package com.daldelin.highqulityvideodownload;

public interface Function<R> {
}
