/*
 * Persistence contract for download records keyed by an int download id: insert, read, update
 * progress and delete.
 */
package com.daldelin.highqulityvideodownload;

public interface Storage {
    void insertDownloadInfo(DownloadInfo info);

    DownloadInfo getDownloadInfo(int downloadId);

    void updateDownloadProgress(int downloadId, long downloadedBytes, long lastModifiedAt);

    void deleteDownloadInfo(int downloadId);
}
