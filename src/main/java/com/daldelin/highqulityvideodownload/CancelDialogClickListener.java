/*
 * Dialog button listener that cancels the dialog whichever button is pressed, so the dialog's
 * cancel listeners are notified.
 */
package com.daldelin.highqulityvideodownload;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(VideoItemListener videoItemListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
