/*
 * Handles taps on the browser's download icon by reading the fragment's current URL and choosing
 * what to do with it. An empty or null URL opens a hint dialog; a Vimeo or Dailymotion URL starts
 * that site's task on the fragment; a YouTube URL does nothing; any other URL starts the generic
 * task. All state lives on the fragment, which this listener reads and writes directly.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class DownloadIconClickListener implements View.OnClickListener {
    /**
     * Shared fragment whose url, dialog and downloadIcon fields are read and replaced on each
     * click.
     */
    public final BrowserFragment fragment;
    
    public DownloadIconClickListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        String dailymotion;
        String vimeo;
        // A missing or empty URL shows a hint dialog instead and resets the download icon.
        if (fragment.url == null || fragment.url.equals("")) {
            Dialog dialog = new Dialog(fragment.getActivity());
            // The dialog is stored on the fragment so it stays reachable from the fragment,
            // including from the dismiss listener given the same fragment.
            fragment.dialog = dialog;
            WindowUtils.setBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
            fragment.dialog.setContentView(R.layout.download_hint_dialog);
            fragment.dialog.setCanceledOnTouchOutside(true);
            fragment.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            fragment.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ((TextView) fragment.dialog.findViewById(R.id.dismissDilog)).setOnClickListener(new DismissClickListener(fragment));
            fragment.dialog.show();
            fragment.downloadIcon.setImageDrawable(fragment.getActivity().getDrawable(R.drawable.ic_download_d));
            return;
        }
        // YouTube pages are not handled here
        if (fragment.url.matches("(?i).*youtube.*") || fragment.url.contains("vimeo.com") || fragment.url.contains("dailymotion.com")) {
            dailymotion = "dailymotion.com";
            vimeo = "vimeo.com";
            // Vimeo is checked before Dailymotion, so a URL containing both strings starts only
            // the Vimeo task.
            if (fragment.url.contains(vimeo)) {
                fragment.new VimeoDownloadTask().execute(new String[]{fragment.url});
                return;
            }
            if (fragment.url.contains(dailymotion)) {
                fragment.new DailymotionDownloadTask().execute(new String[]{fragment.url});
                return;
            }
            // Reached only by a YouTube match without either site string; no task is started.
            return;
        }
        // Every other non-empty URL goes to the generic task.
        fragment.new GenericDownloadTask().execute(new String[]{fragment.url});
    }
}
