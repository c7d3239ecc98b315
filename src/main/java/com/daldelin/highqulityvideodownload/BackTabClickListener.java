/*
 * Click handler that closes the tab switcher and resumes the static current browser tab.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Leaves the switcher for the selected tab, as back does.
 */
public class BackTabClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public BackTabClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleTabSwitcher(false);
        // Calls the fragment's onResume directly so its WebView restarts the timers that
        // pauseBrowser may have stopped.
        HomeScreenActivity.currentBrowserFragment.onResume();
    }
}
