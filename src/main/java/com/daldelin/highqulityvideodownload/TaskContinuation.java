/*
 * An empty marker interface that declares no methods.
 */
package com.daldelin.highqulityvideodownload;

public interface TaskContinuation {
}
