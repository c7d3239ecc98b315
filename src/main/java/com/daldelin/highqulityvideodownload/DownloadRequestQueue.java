package com.daldelin.highqulityvideodownload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests not yet completed, failed or cancelled, by download id.
 */
public class DownloadRequestQueue {
    private static final DownloadRequestQueue instance = new DownloadRequestQueue();
    public final Map<Integer, DownloadRequest> currentRequests = new ConcurrentHashMap<>();

    public static DownloadRequestQueue getInstance() {
        return instance;
    }

    public void add(DownloadRequest request) {
        currentRequests.put(request.downloadId, request);
        DownloadDispatcher.getInstance().submit(request);
    }
}
