/*
 * Handles a cancel tap on the permission screen. It dismisses that screen's notification dialog
 * and then calls startHomeScreen, so the user moves on without granting anything.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.Permission_manager_screen;

public class CancelClickListener implements View.OnClickListener {
    public final Permission_manager_screen activity;

    public CancelClickListener(Permission_manager_screen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.notificationDialog.dismiss();
        activity.startHomeScreen();
    }
}
