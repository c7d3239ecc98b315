/*
 * Dismisses the exit dialog first, then finishes this activity along with every activity below it
 * that shares the same affinity.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * The exit sheet's Yes: leaves the app.
 */
public class YesClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public YesClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
