package com.daldelin.highqulityvideodownload;

public class FormatInfo {
}
