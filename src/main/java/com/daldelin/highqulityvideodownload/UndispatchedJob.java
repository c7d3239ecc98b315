/*
 * Declares one boolean query, clearThreadContext, for implementers to answer.
 */
package com.daldelin.highqulityvideodownload;

public interface UndispatchedJob {
    boolean clearThreadContext();
}
