/*
 * Bridges the activity result API to the home screen: the callback unpacks the result code and the
 * returned intent and passes them through the activity's classic onActivityResult entry point.
 */
package com.daldelin.highqulityvideodownload;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Result of the app-settings screen that Home opens for storage permission: handed to
 * onActivityResult under request code 100, the code Home checks on return.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final HomeScreenActivity activity;

    public ActivityResultHandler(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // ActivityResult carries no request code, so the code Home expects is supplied here.
        activity.onActivityResult(100, result.getResultCode(), result.getData());
    }
}
