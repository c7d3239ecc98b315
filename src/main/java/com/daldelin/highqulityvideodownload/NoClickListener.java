/*
 * Handles the exit sheet's No button.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * The exit sheet's No: stays on Home.
 */
public class NoClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public NoClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is dismissed; the activity keeps running.
        activity.exitDialog.dismiss();
    }
}
