/*
 * Keeps the how-to screen's indicator dots and its Next and Go controls in step with the selected
 * page.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.activity.HowToDownloadActivity;

/**
 * Moves the blue dot to the shown page; the last page swaps Next for Go.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final HowToDownloadActivity activity;

    public PageChangeListener(HowToDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is redrawn on each change, not just the old and new ones, so indicators must
        // hold at least pageCount entries.
        for (int i = 0; i < activity.pageCount; i++) {
            activity.indicators[i].setImageDrawable(DrawableLoader.instance.getDrawable(activity,
                    i == position ? R.drawable.radio_circle_blue : R.drawable.radio_circle_gray));
        }
        // Example: with pageCount 3, position 2 is the last page, so Go shows and Next hides.
        // Positions 0 and 1 do the reverse.
        boolean last = position == activity.pageCount - 1;
        activity.goButton.setVisibility(last ? View.VISIBLE : View.GONE);
        activity.nextText.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    /**
     * Scrolling and scroll state changes need no response; only a settled selection updates the
     * screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
