package com.daldelin.highqulityvideodownload;

public interface FontRequestHandler {
}
