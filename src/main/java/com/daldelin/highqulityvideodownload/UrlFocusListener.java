/*
 * Follows focus on the URL field. The activity's searchCloseImage becomes visible when the field
 * gains focus and becomes GONE, taking no layout space, when it loses focus.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * While the URL field has focus its close button shows.
 */
public class UrlFocusListener implements View.OnFocusChangeListener {
    public final HomeScreenActivity activity;

    public UrlFocusListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.searchCloseImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
