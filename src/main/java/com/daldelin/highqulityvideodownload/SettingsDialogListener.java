/*
 * Sends the user to this app's system settings page after closing the permission dialog, leaving
 * flags on HomeScreenActivity for the return.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * The notification dialog's button: opens the app's settings; onResume checks again on return.
 */
public class SettingsDialogListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public SettingsDialogListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static flag is raised before the settings screen takes the foreground.
        AppOpenManagerNew.skipNextAd = true;
        activity.permissionRationaleDialog.dismiss();
        // Raised before leaving so that the next resume knows to check again.
        activity.resumePermissionCheck = true;
        // APPLICATION_DETAILS_SETTINGS with a package: URI opens the detail page of this app in
        // particular.
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
