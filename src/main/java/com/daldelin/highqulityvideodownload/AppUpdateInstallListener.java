/*
 * Play Core install-state listener for in-app updates that prompts through the home screen once an
 * update download completes.
 */
package com.daldelin.highqulityvideodownload;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Offers the restart once a flexible update has downloaded.
 */
public class AppUpdateInstallListener implements InstallStateUpdatedListener {
    public final HomeScreenActivity activity;

    public AppUpdateInstallListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Other states, such as pending, downloading or installed, are ignored; the snackbar
        // appears only when the update is downloaded and ready to install.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
