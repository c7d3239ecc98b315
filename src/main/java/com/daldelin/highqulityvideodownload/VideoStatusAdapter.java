/*
 * Binds a list of media path strings to rows that show a Glide thumbnail, a file name and a delete
 * button. onBindViewHolder picks one of two modes by appName. For "Whatup" in any case, it loads a
 * bitmap with a half-size thumbnail, hides the delete button and attaches a
 * StatusItemClickListener. Otherwise it loads through a center-crop ThumbnailTransformation, shows
 * the delete button and attaches a SavedItemClickListener. Both modes attach a DeleteClickListener
 * built with the row position.
 */
package com.daldelin.highqulityvideodownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;

public class VideoStatusAdapter extends RecyclerView.Adapter<VideoStatusAdapter.VideoViewHolder> {
    public Context context;
    public ArrayList<String> paths;
    public OnItemActionListener listener;

    /**
     * Overwritten on each bind in the first mode, so it holds the name of the row bound last
     * rather than that of any particular row.
     */
    public String currentName;
    public String appName;

    public interface OnItemActionListener {

    }

    /**
     * appName must not be null, because onBindViewHolder calls
     * equalsIgnoreCase on it.
     */
    public VideoStatusAdapter(Context context, Activity activity, ArrayList<String> paths, String statusDir, String appName, OnItemActionListener listener) {
        this.paths = paths;
        this.context = context;
        this.appName = appName;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {

        if (appName.equalsIgnoreCase("Whatup")) {
            Glide.with(this.context).asBitmap().thumbnail(0.5f).load(this.paths.get(position)).into(holder.thumbnail);
            // For content URIs the name is the last slash-separated piece after %3 and %2F are
            // turned into slashes, so a path ending in ...%2Fclip.mp4 yields clip.mp4.
            if (paths.get(position).toString().contains("content://")) {
                File file = new File(paths.get(position).toString());
                String modifiedPath = file.toString().replace("%3", "/").replace("%2F", "/");
                String[] segments = modifiedPath.split("/");
                currentName = segments[segments.length - 1];
            } else {
                // Plain file paths use their last path element as the name.
                currentName = (new File(paths.get(position).toString())).getName();
            }
            holder.titleView.setText(currentName);
            holder.deleteButton.setVisibility(View.GONE);
            // Listeners are built with the position at bind time, so that index stays fixed until
            // the row is bound again.
            holder.container.setOnClickListener(new StatusItemClickListener(this, position));
        } else {
            final String currentName = (new File(paths.get(position).toString())).getName();
            Glide.with(this.context).load(paths.get(position)).transform(new ThumbnailTransformation(new CenterCrop())).into(holder.thumbnail);
            holder.titleView.setText(currentName);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new SavedItemClickListener(this, position));
        }

        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public VideoStatusAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_status_adapter, null);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public RelativeLayout container;
        public ImageView deleteButton;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.imageVideo);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.container = itemView.findViewById(R.id.video_lay);
            this.deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }
}
