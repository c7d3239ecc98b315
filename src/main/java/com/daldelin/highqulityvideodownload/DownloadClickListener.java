/*
 * Handles the confirm tap on a format-picker bottom sheet. It reads the chosen format index from
 * shared static state and starts a download through the browser fragment, using that format's URL
 * and the text view's text. It then resets the fragment's pending URL, download icon and selecting
 * flag, and closes the sheet.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DownloadClickListener implements View.OnClickListener {
    public final BrowserFragment.FormatViewHolder holder;
    public final TextView textView;
    public final BottomSheetDialog dialog;

    public DownloadClickListener(BrowserFragment.FormatViewHolder holder, TextView textView, BottomSheetDialog dialog) {
        this.holder = holder;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // FormatSelection.selectedIndex is shared static state. A value of -1 means no format is
        // chosen, so the click only shows a toast and leaves the sheet open.
        int selectedIndex = FormatSelection.selectedIndex;

        if (selectedIndex == -1) {
            Toast.makeText(this.holder.browserFragment.getActivity(), "Please select formate", Toast.LENGTH_SHORT).show();
            return;
        }

        BrowserFragment fragment = this.holder.browserFragment;
        // selectedIndex is used directly as an index into fragment.formatList, so it must lie
        // within that list's bounds here.
        String url = fragment.formatList.get(selectedIndex).getUrl();
        fragment.startDownload(String.valueOf(url), textView.getText().toString());
        this.holder.browserFragment.pendingUrl = "";
        dialog.dismiss();
        this.holder.browserFragment.downloadIcon.setImageDrawable(this.holder.browserFragment.getActivity().getDrawable(R.drawable.ic_download_d));
        this.holder.browserFragment.pendingUrl = "";

        // The fragment's download flow is finished unless HomeScreenActivity.homeCounter is 2.
        if (HomeScreenActivity.homeCounter != 2) {
            BrowserFragment.finishDownloadFlow(this.holder.browserFragment);
        }

        this.holder.browserFragment.selectingFormat = false;
    }
}
