package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.HowToDownloadActivity;
import com.daldelin.highqulityvideodownload.activity.Permission_manager_screen;

/**
 * Go on the last help page: to Home, through the permission screen while storage access is missing.
 */
public class GoClickListener implements View.OnClickListener {
    public final HowToDownloadActivity activity;

    public GoClickListener(HowToDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AppPrefs.hasStoragePermission(activity)
                ? HomeScreenActivity.class : Permission_manager_screen.class));
        activity.finish();
    }
}
