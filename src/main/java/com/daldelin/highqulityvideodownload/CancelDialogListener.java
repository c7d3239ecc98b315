/*
 * Closes the permission-rationale dialog held by the given activity, then ends the app:
 * finishAffinity closes this activity and those below it in its task, and System.exit(1) stops the
 * process with status 1.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * {@link View.OnClickListener} that dismisses {@link HomeScreenActivity#permissionRationaleDialog} and exits the app.
 */
public class CancelDialogListener implements View.OnClickListener
{

    public final HomeScreenActivity activity;

    public CancelDialogListener(HomeScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.permissionRationaleDialog.dismiss();

        activity.finishAffinity();
        System.exit(1);
    }
}
