/*
 * Shows a list of status video paths as pages, inflating one page per path. On bind, and again
 * after each button tap, the download icon is set from whether the download database already
 * records the file under the saved videos path, so a fresh save shows the saved icon at once. The
 * three buttons share one listener that passes the page position and the tapped view to the
 * callback, which tells the buttons apart by the view.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.activity.WpImageViewActivity;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;

import java.util.ArrayList;

/**
 * One full-screen page per status video for WpVideoActivity. The page's buttons report to the
 * callback; the player itself is attached by the activity when the page becomes current.
 */
public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.PageHolder> {
    public final Context context;
    public final ArrayList<String> paths;
    public final AdapterCallback callback;
    public final DownlodeDatabase database;

    public interface AdapterCallback {
        void onItemClick(int position, View view);
    }

    public VideoPagerAdapter(Context context, int startPosition, ArrayList<String> paths, AdapterCallback callback) {
        this.context = context;
        this.paths = paths;
        this.callback = callback;
        // One database helper per adapter, created here and used by every showSaved call.
        this.database = new DownlodeDatabase(context);
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView downloadIcon;

        public PageHolder(View view) {
            super(view);
            downloadIcon = view.findViewById(R.id.igDownload);
        }
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.video_pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        showSaved(holder, position);
        // The lambda captures this bind's position. The icon is checked again after the callback,
        // so a download made inside the callback shows up immediately.
        View.OnClickListener click = view -> {
            callback.onItemClick(position, view);
            showSaved(holder, position);
        };
        holder.itemView.findViewById(R.id.rlDownload).setOnClickListener(click);
        holder.itemView.findViewById(R.id.rlShare).setOnClickListener(click);
        holder.itemView.findViewById(R.id.tvBAck).setOnClickListener(click);
    }

    public final void showSaved(PageHolder holder, int position) {
        // The lookup key is videoDownloadPath followed by statusName of the page's path; it must
        // match the path the download was recorded under.
        boolean saved = database.isDownload(AppUtils.videoDownloadPath + WpImageViewActivity.statusName(paths.get(position)));
        holder.downloadIcon.setImageResource(saved ? R.drawable.ic_download_d : R.drawable.ic_download_e);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
