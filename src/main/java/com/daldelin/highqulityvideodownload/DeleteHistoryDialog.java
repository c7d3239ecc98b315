/*
 * Confirmation dialog with a cancel button and a delete button. Both buttons close the dialog, and
 * only delete, with a listener set, calls onConfirm.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;
import android.view.View;

public class DeleteHistoryDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "DeleteHistoryDialog";
    /**
     * Set by the caller before showing. If it is null, the delete button just closes the dialog.
     */
    public OnConfirmListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_history;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findView(R.id.btn_cancel).setOnClickListener(this);
        findView(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_delete && listener != null) {
            listener.onConfirm();
        }
        // Dismiss runs after onConfirm, so the listener does its work while the dialog is still
        // showing.
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
