/*
 * A runnable that reposts itself on the activity's handler, tied to the activity's player and
 * progressRunnable fields.
 */
package com.daldelin.highqulityvideodownload;

import com.daldelin.highqulityvideodownload.activity.WpVideoActivity;

/**
 * Shows the current page's playback position as a percentage, again every half second until the
 * player is gone or another page's updater replaces this one.
 */
public class PageProgressUpdater implements Runnable {
    public final WpVideoActivity activity;

    public PageProgressUpdater(WpVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Comparing progressRunnable with this lets the activity stop an old chain just by
        // replacing the field. The stale runnable returns without reposting.
        if (activity.player == null || activity.progressRunnable != this) {
            return;
        }
        long duration = activity.player.getDuration();
        if (duration > 0) {
            // Multiplying before dividing keeps whole-number precision: position 30000 of duration
            // 120000 gives 30. The update is skipped while the duration is zero or less.
            activity.progressBar.setProgress((int) (activity.player.getCurrentPosition() * 100 / duration));
        }
        activity.handler.postDelayed(this, 500);
    }
}
