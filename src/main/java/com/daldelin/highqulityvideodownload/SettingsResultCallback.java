/*
 * Feeds an ActivityResult back into the splash's onActivityResult, so the result is handled as the
 * old request-code callback path expects.
 */
package com.daldelin.highqulityvideodownload;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldelin.highqulityvideodownload.activity.SplashActivity;

/** Result of the system settings screen the splash opens: handed to onActivityResult under the code it set. */
public final class SettingsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SplashActivity activity;

    public SettingsResultCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // settingsRequestCode supplies the request code, because the result API itself carries
        // none.
        activity.onActivityResult(activity.settingsRequestCode, result.getResultCode(), result.getData());
    }
}
