/*
 * Pauses, resumes and reports downloads by id, using the currentRequests map of the shared request
 * queue. Changes of state are plain writes to the request's status field, which the download loop
 * polls. A pause also cancels the running future. A resume hands the same request object back to
 * the dispatcher.
 */
package com.daldelin.highqulityvideodownload;

public final class DownloadControls {
    /**
     * UNKNOWN once the request has left the queue (completed, failed or cancelled) or was never in it.
     */
    public static DownloadStatus getStatus(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.getInstance().currentRequests.get(downloadId);
        return request == null ? DownloadStatus.UNKNOWN : request.status;
    }

    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.getInstance().currentRequests.get(downloadId);
        // Only a RUNNING or QUEUED request can be paused; any other status, or an unknown id,
        // makes the call do nothing.
        if (request != null && (request.status == DownloadStatus.RUNNING || request.status == DownloadStatus.QUEUED)) {
            // The status is set before cancelling, so the worker's checks see PAUSED and return
            // without reporting a failure.
            request.status = DownloadStatus.PAUSED;
            if (request.future != null) {
                // cancel(true) interrupts a running worker, and a task still waiting in the
                // executor does not start.
                request.future.cancel(true);
            }
        }
    }

    /**
     * Queues a paused request again; it continues from the bytes already in its temp file.
     */
    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.getInstance().currentRequests.get(downloadId);
        // Does nothing unless the request is PAUSED, so resuming a running or finished id has no
        // effect.
        if (request != null && request.status == DownloadStatus.PAUSED) {
            // QUEUED must be set before submit, because execute returns immediately for any other
            // status.
            request.status = DownloadStatus.QUEUED;
            DownloadDispatcher.getInstance().submit(request);
        }
    }
}
