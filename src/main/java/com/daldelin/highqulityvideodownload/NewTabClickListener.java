/*
 * The order matters. The tab is saved, then the current index is set, then refreshTabs reloads the
 * list.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

import java.util.UUID;

/**
 * Adds a HOME tab after the others, selects it and leaves the switcher.
 */
public class NewTabClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public NewTabClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabModel tabModel = new TabModel();
        // A random UUID with its dashes removed, in upper case: 32 hex characters.
        tabModel.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        tabModel.title = "HOME";
        tabModel.url = "HOME";
        // getNextId returns a long, which is narrowed to int here.
        tabModel.position = (int) activity.tabStorage.getNextId("tab");
        tabModel.createdAt = System.currentTimeMillis();
        activity.tabStorage.saveTab(tabModel);
        // The index is the list size before refresh, which is the slot the new tab takes once it
        // is appended. Example: with 3 tabs open, the index becomes 3.
        activity.dataBaseModel.setCurrentBrowserIndex(HomeScreenActivity.tabModels.size());
        activity.refreshTabs();
        activity.toggleTabSwitcher(false);
    }
}
