/*
 * Opens WpImageViewActivity for one item of an ImageAdapter. It passes the status folder path, the
 * tapped position, the adapter's item list and its delete-button flag as intent extras.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.WpImageViewActivity;

import java.util.Objects;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, WpImageViewActivity.class);
        intent.putExtra("path1", AppUtils.whatsAppStatusDir.getAbsolutePath());
        // position is fixed when the listener is created and refers to adapter.items as it is
        // passed below.
        intent.putExtra("position", this.position);
        intent.putExtra("mylist", this.adapter.items);
        intent.putExtra("valuedeleted", this.adapter.showDeleteButton);
        Objects.toString(this.adapter.items);
        this.adapter.context.startActivity(intent);
    }
}
