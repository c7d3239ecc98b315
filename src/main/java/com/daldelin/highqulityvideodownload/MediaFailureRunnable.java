/*
 * When run, shows the status_not_available string as a short toast, using the given activity as
 * context.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user on the main thread that a status could not be read.
 */
public class MediaFailureRunnable implements Runnable {
    public final Activity activity;

    public MediaFailureRunnable(FileDownloader downloader, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the activity is kept, because the toast needs it as its context.
        Toast.makeText(activity, R.string.status_not_available, Toast.LENGTH_SHORT).show();
    }
}
