/*
 * Player screen hook for when the MediaPlayer reaches the end.
 */
package com.daldelin.highqulityvideodownload;

import android.media.MediaPlayer;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

/**
 * At the end of the video the play button shows again.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPalyerAcivity activity;

    public PlaybackCompletionListener(VideoPalyerAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the button changes; the seek bar and time text stay where ProgressUpdater last put
        // them.
        activity.playButton.setVisibility(View.VISIBLE);
    }
}
