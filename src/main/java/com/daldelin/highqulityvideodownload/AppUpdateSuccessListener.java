/*
 * Handles two callbacks for the home screen. As a Play Core update-info listener, it either starts
 * an available update or resumes one, depending on the mode. As an activity-result callback, it
 * keeps read access to a URI the user picked, saves that URI in preferences and then moves on to
 * the next screen. Both paths read and write through the shared HomeScreenActivity instance, its
 * update manager and the static currentUri.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.WhatAppActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.Objects;

/**
 * One instance can be registered for either role; mode only changes onSuccess and is ignored by
 * onActivityResult.
 */
public final class AppUpdateSuccessListener implements OnSuccessListener, ActivityResultCallback {
    public final int mode; // 0: start an available update, other: resume an update already in progress
    public final HomeScreenActivity activity;

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Any result other than RESULT_OK, such as a cancelled picker, does nothing and leaves
        // currentUri as it was.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // Cleared first so a missing result Intent, which makes requireNonNull throw, leaves
            // currentUri null instead of the previously chosen URI.
            HomeScreenActivity.currentUri = null;
            Intent data = activityResult.getData();
            Objects.requireNonNull(data);
            HomeScreenActivity.currentUri = data.getData();
            // A persistable grant keeps read access to this URI after the app process restarts, so
            // the stored string can be used again later.
            activity.getContentResolver()
                    .takePersistableUriPermission(HomeScreenActivity.currentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (HomeScreenActivity.currentUri != null) {
                String path = HomeScreenActivity.currentUri.toString();
                SharedPreferences.Editor prefs =
                        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
                // Saved under the key "path1" in the preferences file named after the package;
                // apply() writes asynchronously.
                prefs.putString("path1", HomeScreenActivity.currentUri.toString());
                prefs.apply();
                // The activity's own check on the chosen URI decides the outcome: if it passes,
                // WhatAppActivity opens; if not, the WhatsApp dialog is shown.
                if (activity.isStatusUri()) {
                    activity.startActivity(
                            new Intent(activity, WhatAppActivity.class));
                } else {
                    activity.showWhatsAppDialog();
                }
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (mode == 0) {
            AppUpdateInfo info = (AppUpdateInfo) result;

            if (info.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE) {
                // Either update type being allowed is enough; the flow is started as FLEXIBLE
                // when that is allowed, else as IMMEDIATE.
                if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                        || info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        // The result comes back to the activity under updateRequestCode. The
                        // options also allow asset packs to be deleted during the update.
                        activity.appUpdateManager.startUpdateFlowForResult(
                                info,
                                activity,
                                AppUpdateOptions.newBuilder(info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build(),
                                activity.updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.toString();
                        e.printStackTrace();
                    }
                }
            }

        } else {
            AppUpdateInfo info = (AppUpdateInfo) result;

            // Re-enters an update the app started earlier that is still running. It is always
            // shown as IMMEDIATE here.
            if (info.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    activity.appUpdateManager.startUpdateFlowForResult(
                            info,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            activity.updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }

            // This is checked separately from the branch above. An update whose download has
            // finished but is not yet installed makes the activity show its snackbar.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                activity.showUpdateSnackbar();
            }
        }
    }

    public AppUpdateSuccessListener(HomeScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
