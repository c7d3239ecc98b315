/*
 * A started service that turns each start intent into a DownloadRequest on the shared queue. It
 * tracks each request in eight parallel static lists, where one index is one row of the downloads
 * screen. Requests report back through the Listener methods. Progress updates the row's
 * percentage. Completion moves the file into AppUtils.videoDownloadDir, records it in the download
 * database and removes the row. Cancel and completion both drop the request from downloadList.
 * After every change the downloads screen is told through its static adapter and handler, and the
 * service stops itself once downloadList is empty.
 */
package com.daldelin.highqulityvideodownload.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;

import com.daldelin.highqulityvideodownload.AppUtils;
import com.daldelin.highqulityvideodownload.DownloadRequest;
import com.daldelin.highqulityvideodownload.DownloadRequestQueue;
import com.daldelin.highqulityvideodownload.DownloadStatus;
import com.daldelin.highqulityvideodownload.activity.VideoDownloagingActivity;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the media URL given as extra "key" (optional extras "name" and "source": the title and
 * the page it came from). The parallel static lists hold one entry per row of the downloads screen.
 */
public class ServieToDownload extends Service implements DownloadRequest.Listener {
    /**
     * These lists must keep the same length and order: onStartCommand appends to all of them, and
     * onComplete removes the same index from all of them.
     */
    public static ArrayList<Integer> downloadIds = new ArrayList<>();
    public static ArrayList<String> fileNames = new ArrayList<>();
    public static ArrayList<String> mediaUrls = new ArrayList<>();
    public static ArrayList<String> sourceUrls = new ArrayList<>();
    public static ArrayList<String> sizes = new ArrayList<>();
    public static ArrayList<Integer> progressList = new ArrayList<>();
    public static ArrayList<String> statuses = new ArrayList<>();
    public static ArrayList<Boolean> progflag = new ArrayList<>();
    public static int runningCount;
    /** Downloads started since the downloads screen was last opened. */
    public static int pendingCount;
    public static int downloadCount;
    public static ArrayList<DownloadRequest> downloadList = new ArrayList<>();
    public static DownloadRequestQueue downloadQueue = DownloadRequestQueue.getInstance();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or empty key, ends here without queueing anything.
        String url = intent == null ? null : intent.getStringExtra("key");
        if (url == null || url.isEmpty()) {
            // START_NOT_STICKY tells the system not to recreate the service after its process is
            // killed.
            return START_NOT_STICKY;
        }
        String source = intent.getStringExtra("source");
        // Files are first downloaded into a DOWNLOADER folder inside the public Downloads
        // directory; onComplete moves them later.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOWNLOADER");
        String name = fileName(intent.getStringExtra("name"), url);
        DownloadRequest request = new DownloadRequest(url, directory.getPath(), name, this);
        downloadIds.add(request.downloadId);
        fileNames.add(name);
        mediaUrls.add(url);
        // Without a source extra, the media URL itself is recorded as the page the video came
        // from.
        sourceUrls.add(source == null ? url : source);
        sizes.add("");
        progressList.add(0);
        statuses.add(DownloadStatus.QUEUED.toString());
        progflag.add(false);
        downloadList.add(request);
        // downloadCount is recomputed from the list size, while pendingCount only ever increases
        // here.
        downloadCount = downloadIds.size();
        pendingCount++;
        // The request is queued only after its row exists in every list, so its callbacks can find
        // that row by downloadId.
        downloadQueue.add(request);
        listChanged();
        return START_NOT_STICKY;
    }

    /**
     * The title (or the URL's last segment) made safe as a file name, with the URL's extension or
     * .mp4, and a number added when a download or saved file already has that name.
     */
    static String fileName(String title, String url) {
        String path = android.net.Uri.parse(url).getLastPathSegment();
        String base = title == null || title.trim().isEmpty() ? (path == null ? "video" : path) : title.trim();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // dot > 0 ignores a leading dot. At most five characters, counting the dot (".webm" is
        // five), are treated as an extension; anything else falls back to .mp4.
        String extension = dot > 0 && path.length() - dot <= 5 ? path.substring(dot) : ".mp4";
        // Each run of backslashes, slashes, colons, stars, question marks, quotes, angle brackets,
        // pipes or whitespace becomes one underscore; for example, "My clip: 1" becomes
        // "My_clip_1".
        base = base.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        // Stripping a trailing copy of the extension, ignoring case, avoids names such as
        // clip.mp4.mp4.
        if (base.toLowerCase().endsWith(extension.toLowerCase())) {
            base = base.substring(0, base.length() - extension.length());
        }
        String name = base + extension;
        // Counts up from 1 until the name is used neither by a queued row nor by a file already in
        // the saved folder.
        for (int i = 1; fileNames.contains(name) || new File(AppUtils.videoDownloadDir, name).exists(); i++) {
            name = base + "_" + i + extension;
        }
        return name;
    }

    private void listChanged() {
        if (VideoDownloagingActivity.adapter != null) {
            VideoDownloagingActivity.adapter.notifyDataSetChanged();
        }
        if (VideoDownloagingActivity.messageHandler != null) {
            // what 1 is the message the downloads screen's handler receives after every list
            // change.
            Message message = new Message();
            message.what = 1;
            VideoDownloagingActivity.messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onProgress(DownloadRequest request, long downloaded, long total) {
        // The row is found by download id, because rows removed earlier shift the indexes of later
        // ones.
        int row = downloadIds.indexOf(request.downloadId);
        // A total of 0 or less leaves the percentage unchanged. The multiplication is done in long
        // before dividing, so 25 of 100 units sets 25.
        if (row >= 0 && total > 0) {
            progressList.set(row, (int) (downloaded * 100 / total));
        }
    }

    /**
     * Moves the file into the saved videos folder, records it for the Gallery and drops the row.
     */
    @Override
    public void onComplete(DownloadRequest request) {
        int row = downloadIds.indexOf(request.downloadId);
        // The saved folder is created if it is missing, because the rename below cannot move a
        // file into a folder that does not exist.
        AppUtils.videoDownloadDir.mkdirs();
        File saved = new File(AppUtils.videoDownloadDir, request.fileName);
        // If the rename fails, nothing is recorded and the file stays in the folder it was
        // downloaded to.
        if (new File(request.directory, request.fileName).renameTo(saved)) {
            DownlodeDatabase database = new DownlodeDatabase(this);
            // The row's source page is stored, or the media URL when the row is no longer in the
            // lists.
            database.insertDownloder(request.fileName, saved.getAbsolutePath(), row >= 0 ? sourceUrls.get(row) : request.url);
            database.close();
        }
        if (row >= 0) {
            // The same index is removed from every parallel list to keep them aligned.
            downloadIds.remove(row);
            fileNames.remove(row);
            mediaUrls.remove(row);
            sourceUrls.remove(row);
            sizes.remove(row);
            progressList.remove(row);
            statuses.remove(row);
            progflag.remove(row);
        }
        downloadCount = downloadIds.size();
        // Completion reuses onCancel to drop the request, refresh the screen and stop the service
        // if no requests are left.
        onCancel(request);
    }

    @Override
    public void onError(DownloadRequest request) {
        // Only refreshes the screen; the row and its request are left in place.
        listChanged();
    }

    @Override
    public void onCancel(DownloadRequest request) {
        downloadList.remove(request);
        listChanged();
        // The service stops only when no request remains in downloadList.
        if (downloadList.isEmpty()) {
            stopSelf();
        }
    }
}
