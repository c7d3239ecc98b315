package com.daldelin.highqulityvideodownload;

public class HandlerResult {
}
