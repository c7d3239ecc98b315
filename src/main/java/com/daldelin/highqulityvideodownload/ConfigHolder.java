package com.daldelin.highqulityvideodownload;

public class ConfigHolder {
}
