/*
 * Lists eight named task states in a fixed order; the enum has no fields or methods.
 */
package com.daldelin.highqulityvideodownload;

public enum TaskState {
    EMPTY, PREPARING, EXECUTING, SUCCESS, FAILED, FINISHED, REMOVED, SHOULD_NOT_EXECUTE
}
