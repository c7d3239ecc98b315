/*
 * Moves the help pager forward one page on each tap.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HowToDownloadActivity;

public class NextClickListener implements View.OnClickListener {
    public final HowToDownloadActivity activity;

    public NextClickListener(HowToDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ViewPager clamps an index past the last page, so a tap on the last page leaves it where
        // it is.
        activity.helpPager.setCurrentItem(activity.helpPager.getCurrentItem() + 1);
    }
}
