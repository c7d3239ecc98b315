package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * The update snackbar's RESTART: installs the downloaded update.
 */
public class RestartClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public RestartClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appUpdateManager.completeUpdate();
    }
}
