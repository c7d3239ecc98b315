/*
 * Acts on two home-screen views at click time, the url field and the search layout, so both must
 * exist by then.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Closes the search layout.
 */
public class BackClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public BackClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity.urlEditText);
        // GONE also frees the layout's space, unlike INVISIBLE.
        activity.searchUrlLayout.setVisibility(View.GONE);
    }
}
