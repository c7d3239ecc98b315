package com.daldelin.highqulityvideodownload;

public class ExtendedPreloadInfo {
}
