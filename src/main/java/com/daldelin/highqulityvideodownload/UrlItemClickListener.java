/*
 * Reads the tapped row's URL from the activity's suggestion adapter, stores it as the current
 * tab's URL through dataBaseModel, then loads it.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;
import android.widget.AdapterView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * A tapped suggestion is loaded as the tab's URL.
 */
public class UrlItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeScreenActivity activity;

    public UrlItemClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes items directly, so the list must show exactly these items,
        // with no header rows.
        String url = activity.urlListAdapter.items.get(position);
        activity.dataBaseModel.setTabUrl(url);
        activity.loadUrl(url);
    }
}
