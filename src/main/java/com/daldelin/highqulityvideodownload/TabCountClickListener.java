/*
 * Forwards a tap to HomeScreenActivity.toggleTabSwitcher(true), leaving all switcher logic in the
 * activity.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * The tab count opens the tab switcher.
 */
public class TabCountClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public TabCountClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleTabSwitcher(true);
    }
}
