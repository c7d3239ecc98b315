/*
 * Opens the system data roaming settings screen when the splash screen's control is tapped.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.SplashActivity;

public class MobileDataClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public MobileDataClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is started through the activity, so FLAG_ACTIVITY_NEW_TASK is not needed.
        activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }
}
