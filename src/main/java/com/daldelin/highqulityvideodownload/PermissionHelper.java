/*
 * Runs the same check as PermissionCheck under another class name.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

/**
 * Whether a permission is granted (0) or denied (-1).
 */
public final class PermissionHelper {
    public static int checkSelfPermission(Context context, String permission) {
        return PermissionCheck.checkSelfPermission(context, permission);
    }
}
