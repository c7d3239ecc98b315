/*
 * Seeks the player's video when the user drags the seek bar and updates the elapsed-time label to
 * match.
 */
package com.daldelin.highqulityvideodownload;

import android.widget.SeekBar;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

/**
 * Dragging the seek bar moves playback to the chosen time.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPalyerAcivity activity;

    public SeekBarListener(VideoPalyerAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress that is set by code, such as playback updates, would
        // otherwise seek the video back onto itself.
        if (fromUser) {
            activity.videoView.seekTo(progress);
            // The same progress value is both the seek target and the number that formatDuration
            // renders.
            activity.startDurationText.setText(activity.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
