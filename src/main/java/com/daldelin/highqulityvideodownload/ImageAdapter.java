/*
 * RecyclerView adapter that shows each string in items as a Glide thumbnail in an image_item row.
 * onBindViewHolder chooses behaviour by appName. "Whatup" in any letter case hides the delete
 * button and uses WhatsAppItemClickListener. Any other name shows the button and uses
 * ImageClickListener. Every row's delete button gets a DeleteImageClickListener. Each listener is
 * built with this adapter and the position bound at that moment.
 */
package com.daldelin.highqulityvideodownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public boolean showDeleteButton;
    public ArrayList<String> items;
    public ItemListener listener;
    public String appName;

    public interface ItemListener {
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.statusItem_imageView);
            deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
        }
    }

    /**
     * The activity and statusDir arguments are not stored.
     */
    public ImageAdapter(Context context, Activity activity, ArrayList<String> items, String statusDir, boolean showDeleteButton, String appName, ItemListener itemListener) {
        this.items = items;
        this.context = context;
        this.showDeleteButton = showDeleteButton;
        this.appName = appName;
        listener = itemListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; its size is the row count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        if (appName.equalsIgnoreCase("Whatup")) {
            // thumbnail(0.5f) has Glide show a half-size version while the full image loads.
            Glide.with(context).asBitmap().thumbnail(0.5f).load(items.get(position)).into(imageViewHolder.thumbnail);
            imageViewHolder.deleteButton.setVisibility(View.GONE);
            imageViewHolder.thumbnail.setOnClickListener(new WhatsAppItemClickListener(this, position));
        } else {
            String name = new File(items.get(position).toString()).getName();
            Glide.with(context).asBitmap().thumbnail(0.5f).load(items.get(position)).into(imageViewHolder.thumbnail);
            // Binding any non-Whatup row sets the adapter-wide flag to true, whatever value the
            // constructor received.
            showDeleteButton = true;
            imageViewHolder.deleteButton.setVisibility(View.VISIBLE);
            imageViewHolder.thumbnail.setOnClickListener(new ImageClickListener(this, position));
        }
        // The delete listener is attached in both branches, even when the button is hidden.
        imageViewHolder.deleteButton.setOnClickListener(new DeleteImageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout_ attributes on image_item's root view
        // are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, null);
        return new ImageViewHolder(inflate);
    }
}
