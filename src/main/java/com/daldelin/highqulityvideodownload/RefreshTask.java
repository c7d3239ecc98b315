/*
 * A runnable that reposts itself on the main looper for the downloads screen.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Handler;
import android.os.Looper;

import com.daldelin.highqulityvideodownload.activity.VideoDownloagingActivity;

/**
 * Redraws the download rows every second while the downloads screen lives.
 */
public class RefreshTask implements Runnable {
    public final VideoDownloagingActivity activity;

    public RefreshTask(VideoDownloagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        // The adapter is static on the activity, so every run redraws all rows whether or not
        // anything changed.
        VideoDownloagingActivity.adapter.notifyDataSetChanged();
        // A new main-looper Handler is made on each run, so the next run also stays on the main
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
    }
}
