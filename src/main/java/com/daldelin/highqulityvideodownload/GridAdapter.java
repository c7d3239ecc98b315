/*
 * Binds a list of icon models to a RecyclerView grid. Each cell shows a Glide-loaded icon image
 * and a name label, and each cell gets a click listener built from this adapter and the cell
 * position. The list and click host are static fields, so every adapter instance reads whatever
 * the most recent constructor stored.
 */
package com.daldelin.highqulityvideodownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.model.StaticIconModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by all instances, and each new adapter replaces the list that
     * getItemCount and onBindViewHolder read for all of them.
     */
    public static ArrayList<StaticIconModel> items;
    public Context context;
    public Activity activity;
    public static ClickHost clickHost;

    /**
     * Declares no methods; the adapter only stores a reference to it.
     */
    public interface ClickHost {

    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public GridViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.img);
            label= (TextView) v.findViewById(R.id.text);
        }
    }



    /**
     * The activity is stored twice, once as the Context that Glide uses and once as the Activity.
     */
    public GridAdapter(HomeScreenActivity context, ArrayList<StaticIconModel> items, ClickHost clickHost) {
        this.context = context;
        this.activity = context;
        this.items = items;
        this.clickHost=clickHost;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        GridViewHolder hold = (GridViewHolder) holder;
        // Glide loads by resource id and binds the image to the recycled ImageView, so a reused
        // cell gets the new position's icon.
        Glide.with(context).load(items.get(position).getIconResourceId()).into(hold.icon);
        hold.label.setText(items.get(position).getIconName());


        // A new listener is made on every bind, so a recycled view always carries the position it
        // was last bound to.
        hold.itemView.setOnClickListener(new GridItemClickListener(this, position));
    }





    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the layout

        View view = inflater.inflate(R.layout.grid_adapter_layout, parent, false);
        // The holder looks up R.id.img and R.id.text once here, so binding does not repeat the
        // view lookups.
        GridViewHolder viewHolder = new GridViewHolder(view);
        return viewHolder;
    }
}
