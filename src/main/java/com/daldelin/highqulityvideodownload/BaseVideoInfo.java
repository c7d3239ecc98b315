/*
 * Abstract holder of a three-state status enum: unregistered, registered or registration error.
 */
package com.daldelin.highqulityvideodownload;

public abstract class BaseVideoInfo {
    public enum Status {
        UNREGISTERED, REGISTERED, REGISTER_ERROR
    }
}
