/*
 * Starts WpImageViewActivity with the tapped index as extra "position" and the adapter's whole
 * items list as "mylist", so the viewer opens at that item. Each row gets its own listener, and
 * its position is fixed when the listener is created.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.WpImageViewActivity;

/**
 * Opens the tapped status image in WpImageViewActivity, which can swipe through the whole list.
 */
public class WhatsAppItemClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public WhatsAppItemClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WpImageViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("mylist", adapter.items);
        adapter.context.startActivity(intent);
    }
}
