/*
 * Cancel-button handler for a BaseDialogFragment. It reports through the dialog's own
 * cancelListener and dialogTag, so the handler has no state of its own beyond the dialog.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

/**
 * Click handler that reports a cancel, then dismisses.
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialog;

    public DialogCancelClickListener(BaseDialogFragment dismissableDialog) {
        this.dialog = dismissableDialog;
    }

    @Override
    public void onClick(View view) {
        // Passing dialogTag along lets a single listener shared by several dialogs know which one
        // was cancelled.
        BaseDialogFragment dismissableDialog = this.dialog;
        if (dismissableDialog.cancelListener != null) {
            // The listener hears the cancel with the dialog's tag before the dialog is dismissed.
            dismissableDialog.cancelListener.onCancelled(dismissableDialog, dismissableDialog.dialogTag);
        }
        // Dismiss runs even when no cancel listener is set.
        this.dialog.dismiss();
    }
}
