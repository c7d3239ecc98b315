package com.daldelin.highqulityvideodownload;

public interface IdResult {
}
