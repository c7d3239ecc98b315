/*
 * Button handler for the permission screen; a click hands off to the screen's
 * requestStoragePermissions, which performs the request.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.Permission_manager_screen;

public class AllowPermissionClickListener implements View.OnClickListener {
    public final Permission_manager_screen activity;

    public AllowPermissionClickListener(Permission_manager_screen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestStoragePermissions();
    }
}
