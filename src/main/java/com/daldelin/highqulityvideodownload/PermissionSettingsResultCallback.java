/*
 * Registered for the settings launch from Permission_manager_screen; it keeps no reference to that
 * activity.
 */
package com.daldelin.highqulityvideodownload;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldelin.highqulityvideodownload.activity.Permission_manager_screen;

/**
 * Return from the app-settings screen that the permission screen opens. The screen's own
 * onActivityResult already receives it (ComponentActivity hands every result through it) and checks
 * storage access again, so nothing more is done here.
 */
public final class PermissionSettingsResultCallback implements ActivityResultCallback<ActivityResult> {

    public PermissionSettingsResultCallback(Permission_manager_screen activity) {
    }

    /**
     * Receives the result code and data intent but reads neither.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
