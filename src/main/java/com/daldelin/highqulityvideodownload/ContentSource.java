/*
 * Describes a source that reports its URL and accepts a progress callback.
 */
package com.daldelin.highqulityvideodownload;

public interface ContentSource {
    void setCallback(ProgressCallback callback);
    String getSourceUrl();
}
