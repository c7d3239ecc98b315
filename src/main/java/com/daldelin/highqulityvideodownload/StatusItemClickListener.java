/*
 * Opens WpVideoActivity for one row, passing the adapter's whole path list, the row index and that
 * row's path.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.WpVideoActivity;

/**
 * Opens the tapped status video in WpVideoActivity, which pages through the whole list.
 */
public class StatusItemClickListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    public StatusItemClickListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WpVideoActivity.class);
        // The full list goes along with the index so the viewer can move between entries.
        intent.putExtra("mylist", adapter.paths);
        intent.putExtra("position", position);
        // Repeats the entry at position for code that reads only the single path.
        intent.putExtra("path1", adapter.paths.get(position));
        adapter.context.startActivity(intent);
    }
}
