package com.daldelin.highqulityvideodownload;

import com.daldelin.highqulityvideodownload.activity.FavouriteActivity;
import com.google.android.material.tabs.TabLayout;

public class FavouriteTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final FavouriteActivity activity;

    public FavouriteTabSelectedListener(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.titleText.setText(tab.getText());
        activity.updateTabVisibility(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
