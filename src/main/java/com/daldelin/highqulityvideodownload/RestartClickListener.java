/*
 * Handles clicks for the splash dialog and the Home snackbar by casting the stored activity to the
 * type that the chosen mode implies.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.SplashActivity;

/**
 * The splash's forced-update dialog: mode 0 is its body (taps are taken and do nothing), mode 1
 * its update button. Home's "RESTART" snackbar action (mode 2) completes the downloaded update.
 */
public class RestartClickListener implements View.OnClickListener {
    /**
     * Its real type is tied to mode by the constructors: SplashActivity for modes 0 and 1,
     * HomeScreenActivity for mode 2.
     */
    public final Activity activity;
    public final int mode;

    public RestartClickListener(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Always mode 2, so the HomeScreenActivity cast in onClick holds.
     */
    public RestartClickListener(HomeScreenActivity activity) {
        this.activity = activity;
        this.mode = 2;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 matches neither branch, so the click is consumed without any effect.
        if (mode == 1) {
            ((SplashActivity) activity).openBrowser();
        } else if (mode == 2) {
            ((HomeScreenActivity) activity).appUpdateManager.completeUpdate();
        }
    }
}
