/*
 * Toggles the activity's VideoView between paused and playing.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

/**
 * A tap on the video pauses it or plays it on, with the play button shown while paused.
 */
public class PlayToggleListener implements View.OnClickListener {
    public final VideoPalyerAcivity activity;

    public PlayToggleListener(VideoPalyerAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The choice comes from isPlaying at tap time rather than a stored flag, so the button's
        // visibility follows the player's actual state.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playButton.setVisibility(View.VISIBLE);
        } else {
            activity.videoView.start();
            activity.playButton.setVisibility(View.GONE);
        }
    }
}
