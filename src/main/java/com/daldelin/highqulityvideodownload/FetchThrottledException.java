package com.daldelin.highqulityvideodownload;

/**
 * An exception indicating that a fetch request was throttled.
 */
public class FetchThrottledException extends com.google.firebase.remoteconfig.FirebaseRemoteConfigException {

    /**
     * Thrown when a remote config fetch is throttled. This form uses the default message.
     */
    public FetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
    }

    public FetchThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
    }
}
