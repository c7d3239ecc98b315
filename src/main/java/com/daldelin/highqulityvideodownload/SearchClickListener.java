/*
 * Rebuilds HomeScreenActivity's suggestion list from stored history, then shows the search layout
 * with an empty, focused URL field and the keyboard up.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Opens the URL bar's search layout, with the visited URLs (newest first) as suggestions.
 */
public class SearchClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public SearchClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so that repeated opens don't append the same URLs again.
        activity.allUrls.clear();
        // The rows come back newest first ("history_at DESC") from the tab storage's readable
        // database.
        for (HistoryItem item : HistoryItem.queryAll(activity.tabStorage.helper.getReadableDatabase(), null, null, null, null, null, "history_at DESC", null)) {
            // Keeps only the first, and therefore newest, visit of each URL; contains is a linear
            // scan, so the cost grows with the square of the history size.
            if (!activity.allUrls.contains(item.url)) {
                activity.allUrls.add(item.url);
            }
        }
        activity.searchUrlLayout.setVisibility(View.VISIBLE);
        // The field is emptied and focused before showSoftInput, which only works on a view that
        // has focus.
        activity.urlEditText.setText("");
        activity.urlEditText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.urlEditText, 0);
        activity.searchHandler.sendEmptyMessage(0);
    }
}
