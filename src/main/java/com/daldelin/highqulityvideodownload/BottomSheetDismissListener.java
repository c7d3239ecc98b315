/*
 * A click listener that dismisses the given bottom sheet dialog. The view holder passed to the
 * constructor is accepted but not kept.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public BottomSheetDismissListener(BrowserFragment.FormatViewHolder holder, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
