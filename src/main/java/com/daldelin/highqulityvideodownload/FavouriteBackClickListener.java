package com.daldelin.highqulityvideodownload;

import android.view.View;

import com.daldelin.highqulityvideodownload.activity.FavouriteActivity;

public class FavouriteBackClickListener implements View.OnClickListener {
    public final FavouriteActivity activity;

    public FavouriteBackClickListener(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
