/*
 * Two ContextCompat calls: a permission check routed through PermissionCheck, and a colour lookup
 * by resource id.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * ContextCompat's permission check and colour lookup.
 */
public final class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return PermissionCheck.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int id) {
        // Returns the colour as a packed ARGB int.
        return ContextCompat.getColor(context, id);
    }
}
