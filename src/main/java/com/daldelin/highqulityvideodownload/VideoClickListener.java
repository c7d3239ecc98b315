/*
 * Toggles playback based on the player's playWhenReady flag. When the flag is set, the activity
 * pauses playback and the play button appears; otherwise playback resumes and the button is
 * hidden.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.WpVideoActivity;

/**
 * A tap on the video page pauses a playing video and resumes a paused one.
 */
public class VideoClickListener implements View.OnClickListener {
    public final WpVideoActivity activity;

    public VideoClickListener(WpVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // playWhenReady is still true while the player buffers, so a tap during buffering counts
        // as pausing.
        if (activity.player.getPlayWhenReady()) {
            activity.pausePlayer();
            activity.playButton.setVisibility(View.VISIBLE);
        } else {
            activity.resumePlayer();
            activity.playButton.setVisibility(View.GONE);
        }
    }
}
