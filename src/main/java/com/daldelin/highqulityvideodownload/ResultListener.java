/*
 * Receives either a parsed VideoInfo or an Exception, each handler returning a boolean.
 */
package com.daldelin.highqulityvideodownload;

public interface ResultListener {
    boolean handleInfo(VideoInfo info);
    boolean handleError(Exception e);
}
