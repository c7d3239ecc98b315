/*
 * Handles a click on the permission screen's notification dialog. It first dismisses the dialog.
 * If a rationale should be shown, it asks for POST_NOTIFICATIONS again at runtime. Otherwise it
 * opens the app's notification settings page and marks the activity to check again when it
 * resumes.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.activity.Permission_manager_screen;

public class NotificationSettingsClickListener implements View.OnClickListener {
    public final Permission_manager_screen activity;

    @Override
    public void onClick(View v) {
        // This is set before either branch runs, so the flag is on whichever path is taken.
        AppOpenManagerNew.skipNextAd = true;
        this.activity.notificationDialog.dismiss();
        if (PermissionUtils.shouldShowRationale(this.activity, "android.permission.POST_NOTIFICATIONS")) {
            // Request code 101 lets the activity's permission result callback match this request.
            PermissionUtils.requestPermissions(this.activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The older app_package and app_uid extras are sent along with the platform APP_PACKAGE
        // extra, so a settings screen that reads either form finds this app.
        intent.putExtra("app_package", this.activity.getPackageName());
        intent.putExtra("app_uid", this.activity.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", this.activity.getPackageName());
        // This is set before the settings page launches, so the activity checks again once the
        // user comes back.
        this.activity.resumeCheckPending = true;
        this.activity.startActivity(intent);
    }

    public NotificationSettingsClickListener(Permission_manager_screen activity) {
        this.activity = activity;
    }
}
