/*
 * Keeps the VideoListFragment, so delete handlers such as VideoDeleteListener can reach its paths,
 * adapter and database.
 */
package com.daldelin.highqulityvideodownload;

/**
 * Ties a VideoStatusAdapter's delete actions to the list fragment that owns the paths.
 */
public class VideoItemListener implements VideoStatusAdapter.OnItemActionListener {
    public final VideoListFragment videoListFragment;

    public VideoItemListener(VideoListFragment videoListFragment) {
        this.videoListFragment = videoListFragment;
    }
}
