/*
 * Callback with a single close method.
 */
package com.daldelin.highqulityvideodownload;

public interface ProgressCallback {
    void close();
}
