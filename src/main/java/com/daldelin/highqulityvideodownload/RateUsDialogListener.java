/*
 * Handles the exit sheet's Rate button.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * The exit sheet's Rate: closes the sheet and shows the rate-us dialog.
 */
public class RateUsDialogListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public RateUsDialogListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first, so the rate-us dialog is not shown on top of it.
        activity.exitDialog.dismiss();
        AppPrefs.showRateUsDialog(activity);
    }
}
