/*
 * Runnable that reports a cancellation by passing the request to its own listener's onCancel.
 */
package com.daldelin.highqulityvideodownload;

public class CancelledTask implements Runnable {
    private final DownloadRequest request;

    public CancelledTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.listener.onCancel(request);
    }
}
