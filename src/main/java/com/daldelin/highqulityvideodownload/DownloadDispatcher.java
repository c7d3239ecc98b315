/*
 * Runs each download on the download executor and posts every listener call through the callback
 * executor. While a transfer runs, the worker holds the request's own lock. It checks the status
 * is QUEUED, marks it RUNNING, and streams the body into the file named by FileUtils.buildPath. On
 * success the file is renamed to directory/fileName, the request leaves the queue map and the
 * listener is told it completed. An error is reported only if the status is still RUNNING when the
 * failure is caught.
 */
package com.daldelin.highqulityvideodownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs requests over HTTP into their temp file; a paused request continues with a Range request.
 */
public class DownloadDispatcher {
    /**
     * Single eager instance, reached through getInstance by DownloadControls.
     */
    private static final DownloadDispatcher instance = new DownloadDispatcher();
    public final ExecutorSupplier executors = new ExecutorSupplier();
    /**
     * One OkHttpClient is reused for every download, so its connection pool is shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadDispatcher getInstance() {
        return instance;
    }

    public void submit(DownloadRequest request) {
        // The future is stored so that a pause can cancel it, and it is replaced each time the
        // request is submitted again.
        request.future = executors.downloadExecutor.submit(() -> execute(request));
    }

    private void execute(DownloadRequest request) {
        // A request paused and resumed quickly may still run on its earlier thread; wait for it.
        synchronized (request) {
            // A request paused before its turn, or already running on another thread, is left
            // untouched.
            if (request.status != DownloadStatus.QUEUED) {
                return;
            }
            request.status = DownloadStatus.RUNNING;
            File temp = new File(FileUtils.buildPath(request.directory, request.fileName));
            // The bytes already in the temp file decide where to resume; a missing file has length
            // 0.
            long downloaded = temp.length();
            Request.Builder builder = new Request.Builder().url(request.url);
            if (downloaded > 0) {
                // For example, 1048576 bytes on disk sends the header "Range: bytes=1048576-".
                builder.header("Range", "bytes=" + downloaded + "-");
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    // Non-2xx codes become an IOException and are handled by the catch below.
                    throw new IOException("HTTP " + response.code());
                }
                // A 206 status means the server honoured the range, so new bytes are appended. Any
                // other success status starts the file again from zero.
                boolean append = response.code() == 206;
                if (!append) {
                    downloaded = 0;
                }
                long length = response.body().contentLength();
                // contentLength is -1 when unknown, and total then stays -1. With a 206,
                // contentLength counts only the remainder; for example, 1000 bytes on disk plus
                // 4000 sent gives a total of 5000.
                long total = length < 0 ? -1 : downloaded + length;
                // Creates the temp file's directories first, because FileOutputStream cannot
                // create missing directories.
                temp.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    byte[] buffer = new byte[8192];
                    // Percent starts at 0 or more, so -1 makes sure the first chunk posts
                    // progress.
                    long posted = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        // Checked after every read: when a pause changes the status, returning
                        // here keeps the partial temp file so a later Range request can continue
                        // from it.
                        if (request.status != DownloadStatus.RUNNING) {
                            return;
                        }
                        out.write(buffer, 0, count);
                        downloaded += count;
                        // With a known total the value runs from 0 to 100; for example, 2500 of
                        // 5000 gives 50. With an unknown size it counts 65536-byte steps instead.
                        long percent = total > 0 ? downloaded * 100 / total : downloaded >> 16;
                        // Posting only when the value changes keeps progress calls to about one
                        // hundred for a download of known size.
                        if (percent != posted) {
                            posted = percent;
                            // Copied into a final local because the lambda runs later on the
                            // callback executor and cannot capture the changing variable.
                            final long done = downloaded;
                            executors.callbackExecutor.execute(() -> request.listener.onProgress(request, done, total));
                        }
                    }
                }
                // A pause arriving after the last read, or a failed rename, goes down the
                // IOException path instead of completing.
                if (request.status != DownloadStatus.RUNNING || !temp.renameTo(new File(request.directory, request.fileName))) {
                    throw new IOException("not completed");
                }
                finish(request, DownloadStatus.COMPLETED);
            } catch (IOException | RuntimeException e) {
                // A paused request arrives here through an interrupt or the exception above, keeps
                // PAUSED, and gets no error callback.
                if (request.status == DownloadStatus.RUNNING) {
                    finish(request, DownloadStatus.FAILED);
                }
            }
        }
    }

    private void finish(DownloadRequest request, DownloadStatus status) {
        // The status is set before removal, so getStatus returns UNKNOWN from here on while the
        // listener sees COMPLETED or FAILED.
        request.status = status;
        DownloadRequestQueue.getInstance().currentRequests.remove(request.downloadId);
        // Listener calls run on the callback executor, not on the download thread.
        executors.callbackExecutor.execute(() -> {
            if (status == DownloadStatus.COMPLETED) {
                request.listener.onComplete(request);
            } else {
                request.listener.onError(request);
            }
        });
    }
}
