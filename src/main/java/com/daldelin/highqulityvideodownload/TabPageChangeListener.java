/*
 * Scales each pager page by its distance from the centre, so the current tab preview shows at full
 * size and its neighbours show smaller.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Shrinks the tab previews beside the centred one.
 */
public class TabPageChangeListener implements ViewPager.PageTransformer {
    public final HomeScreenActivity activity;

    public TabPageChangeListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        // An offset of 0 gives scale 1 and an offset of 0.5 gives 0.9. Any offset of 1 or more, on
        // either side, stays at the minimum of 0.8.
        float scale = 1f - 0.2f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
