package com.daldelin.highqulityvideodownload;

import android.content.Intent;
import android.view.View;

import com.daldelin.highqulityvideodownload.activity.WpImageViewActivity;

import java.util.Objects;

/**
 * Opens WpImageViewActivity for the tapped item in ImageAdapter's list.
 */
public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter holder;
    public final int position;

    public ImageClickListener(ImageAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.holder.context, WpImageViewActivity.class);
        intent.putExtra("path1", AppUtils.whatsAppStatusDir.getAbsolutePath());
        intent.putExtra("position", this.position);
        // The viewer gets the whole list plus the tapped position. "valuedeleted" carries whether
        // the delete button is shown. These keys must match the ones the viewer reads.
        intent.putExtra("mylist", this.holder.items);
        intent.putExtra("valuedeleted", this.holder.showDeleteButton);
        Objects.toString(this.holder.items);
        this.holder.context.startActivity(intent);
    }
}
