package com.daldelin.highqulityvideodownload;

/**
 * Holds an immutable id and status. The two checks compare the status with REGISTERED and with
 * REGISTER_ERROR, so any other status makes both return false.
 */
public class VideoInfo extends BaseVideoInfo {
    public final String id;
    public final Status status;

    public VideoInfo(String id, Status status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isRegistered() {
        return status == Status.REGISTERED;
    }

    public boolean isErrored() {
        return status == Status.REGISTER_ERROR;
    }
}
