/*
 * Starts the player activity for one row of a VideoStatusAdapter, with the row's file path passed
 * as an extra.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.VideoPalyerAcivity;

/**
 * Plays the tapped saved video in VideoPalyerAcivity.
 */
public class SavedItemClickListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    /**
     * Fixed when the listener is made, so it must still index adapter.paths when the tap arrives.
     */
    public final int position;

    public SavedItemClickListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, VideoPalyerAcivity.class);
        // The path is looked up at tap time, not at bind time, so it reflects the list as it is
        // then.
        intent.putExtra("path1", adapter.paths.get(position));
        adapter.context.startActivity(intent);
    }
}
