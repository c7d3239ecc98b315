/*
 * Dismisses the given dialog on click. Only the dialog is kept; the activity passed to the
 * constructor is not stored, so a click affects nothing else.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Dialog;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Close of the WhatsApp folder dialog: it goes, nothing is asked.
 */
public class CloseWpDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseWpDialogListener(HomeScreenActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
