/*
 * Dialog click handler for the storage permission rationale in WpVideoActivity.
 */
package com.daldelin.highqulityvideodownload;

import android.Manifest;
import android.content.DialogInterface;

import com.daldelin.highqulityvideodownload.activity.WpVideoActivity;

/**
 * "Yes" of the storage rationale: asks for the permission again.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final WpVideoActivity activity;

    public PermissionDialogListener(WpVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result reaches the activity's onRequestPermissionsResult tagged with request code
        // 123. The which argument is ignored, so any dialog button wired to this listener asks
        // again.
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }
}
