/*
 * Acts only after an edit has been applied. Each change to the URL field posts an empty message
 * with what 0 to the activity's searchHandler, so the filtering runs later on that handler's
 * looper rather than inside the text callback.
 */
package com.daldelin.highqulityvideodownload;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Each edit of the URL field asks searchHandler to filter the suggestions again.
 */
public class UrlTextWatcher implements TextWatcher {
    public final HomeScreenActivity activity;

    public UrlTextWatcher(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searchHandler.sendEmptyMessage(0);
    }
}
