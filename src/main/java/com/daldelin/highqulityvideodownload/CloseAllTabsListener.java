/*
 * Handles the close-all button of the tab switcher. It empties the stored tab table, resets the
 * selected index, rebuilds the tabs and then hides the switcher.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Deletes every tab; refreshTabs then starts over with one HOME tab.
 */
public class CloseAllTabsListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public CloseAllTabsListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passing null for both the where clause and its arguments deletes every row of the tab
        // table.
        activity.tabStorage.helper.getWritableDatabase().delete("tab", null, null);
        // The index is reset before refreshTabs runs, so the refresh reads 0 rather than the index
        // of a deleted tab.
        activity.dataBaseModel.setCurrentBrowserIndex(0);
        activity.refreshTabs();
        activity.toggleTabSwitcher(false);
    }
}
