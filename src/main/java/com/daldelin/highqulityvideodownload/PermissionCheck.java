/*
 * The single place where PermissionChecker, PermissionHelper and PermissionUtils check a
 * permission against a context.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether a permission is granted (0) or denied (-1), through ContextCompat.
 */
public final class PermissionCheck {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
