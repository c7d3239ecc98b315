/*
 * Keeps the home screen and acts on its url input field on every click.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Taps on the search layout's background stay there and only hide the keyboard.
 */
public class AddFavoriteClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public AddFavoriteClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads urlEditText at click time, so that field must already be set up when the layout
        // can be tapped.
        AppUtils.hideKeyboard(activity.urlEditText);
    }
}
