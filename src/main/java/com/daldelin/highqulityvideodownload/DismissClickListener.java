/*
 * Closes the fragment's current dialog on click. fragment.dialog is read when the click happens,
 * not when the listener is created.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final BrowserFragment fragment;

    public DismissClickListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
