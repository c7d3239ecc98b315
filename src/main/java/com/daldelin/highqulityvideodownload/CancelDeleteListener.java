/*
 * Button handler whose only effect is cancelling the dialog the button belongs to.
 */
package com.daldelin.highqulityvideodownload;

import android.content.DialogInterface;

/**
 * "No" of a delete dialog: the dialog closes and nothing is deleted. The screen passed in is not
 * kept.
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {

    public CancelDeleteListener(Object host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel is used rather than dismiss, so an OnCancelListener attached to the dialog also
        // fires before it closes.
        dialog.cancel();
    }
}
