package com.daldelin.highqulityvideodownload;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One file to fetch from url into directory/fileName; listener calls arrive on the main thread.
 */
public class DownloadRequest {
    private static final AtomicInteger lastId = new AtomicInteger();

    public interface Listener {
        void onProgress(DownloadRequest request, long downloaded, long total);

        void onComplete(DownloadRequest request);

        void onError(DownloadRequest request);

        void onCancel(DownloadRequest request);
    }

    public final int downloadId = lastId.incrementAndGet();
    public final String url;
    public final String directory;
    public final String fileName;
    public final Listener listener;
    public volatile DownloadStatus status = DownloadStatus.QUEUED;
    public volatile Future<?> future;

    public DownloadRequest(String url, String directory, String fileName, Listener listener) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        this.listener = listener;
    }
}
