/*
 * Runs when the delete dialog's positive button is pressed. It deletes the video at the stored
 * position from disk, from MediaStore by matching its _data path, and from the download database.
 * It then removes the path from the fragment's list and refreshes the adapter.
 */
package com.daldelin.highqulityvideodownload;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * "Yes" of the delete dialog below API 30: the file, its media row and its download record go,
 * and the list refreshes.
 */
public class VideoDeleteListener implements DialogInterface.OnClickListener {
    public final VideoItemListener listener;
    public final int position;

    public VideoDeleteListener(VideoItemListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoListFragment fragment = listener.videoListFragment;
        // The path is read before the list entry is removed, because the removal shifts every
        // later entry down by one.
        String path = fragment.paths.get(position);
        new File(path).delete();
        fragment.getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
        fragment.downloadDatabase.deleteDownlod(path);
        fragment.paths.remove(position);
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getActivity(), "Video delete successfully", Toast.LENGTH_SHORT).show();
    }
}
