/*
 * Declares one no-argument callback, afterTask, for implementers to provide.
 */
package com.daldelin.highqulityvideodownload;

public interface TaskContext {
    void afterTask();
}
