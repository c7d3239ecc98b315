/*
 * A runnable that reposts itself on the handler it was given, tied to the player screen's
 * VideoView and seek bar.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Handler;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

/**
 * Moves the seek bar and the start time with playback, once a second while the screen lives.
 */
public class ProgressUpdater implements Runnable {
    public final VideoPalyerAcivity activity;
    public final Handler handler;

    public ProgressUpdater(VideoPalyerAcivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // This check ends the chain once the screen is destroyed; otherwise the runnable reposts
        // itself every 1000 ms.
        if (activity.isDestroyed()) {
            return;
        }
        // Both values are in milliseconds. Example: a position of 65000 sets progress to 65000 and
        // the start text to formatDuration(65000).
        int position = activity.videoView.getCurrentPosition();
        activity.seekBar.setProgress(position);
        activity.startDurationText.setText(activity.formatDuration(position));
        handler.postDelayed(this, 1000);
    }
}
