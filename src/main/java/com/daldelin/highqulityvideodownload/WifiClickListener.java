/*
 * Opens the system Wi-Fi settings screen from the splash activity when clicked, using the standard
 * Settings.ACTION_WIFI_SETTINGS action.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.SplashActivity;

public class WifiClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public WifiClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
