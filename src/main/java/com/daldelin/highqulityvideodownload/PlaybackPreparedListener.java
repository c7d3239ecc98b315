/*
 * Player screen hook that runs once the MediaPlayer is prepared.
 */
package com.daldelin.highqulityvideodownload;

import android.media.MediaPlayer;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

/**
 * Once the length is known, the seek bar spans it and the end time shows it.
 */
public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPalyerAcivity activity;

    public PlaybackPreparedListener(VideoPalyerAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The duration is in milliseconds, and the seek bar's max uses the same unit, so
        // ProgressUpdater can pass getCurrentPosition straight to setProgress.
        int duration = activity.videoView.getDuration();
        activity.seekBar.setMax(duration);
        activity.endDurationText.setText(activity.formatDuration(duration));
    }
}
