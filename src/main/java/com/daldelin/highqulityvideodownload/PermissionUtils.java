/*
 * Static permission helpers for an Activity: request permissions, test whether one is granted, and
 * ask whether to show a rationale.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests, through ActivityCompat.
 */
public final class PermissionUtils {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The request is asynchronous; the outcome reaches the activity's
        // onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        // Granted is 0, PackageManager.PERMISSION_GRANTED; any other value counts as not granted.
        return PermissionCheck.checkSelfPermission(activity, permission) == 0;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Same as shouldShowRationale.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return shouldShowRationale(activity, permission);
    }
}
