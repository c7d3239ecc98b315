package com.daldelin.highqulityvideodownload.activity;

/**
 * Posted to smooth-scroll the holder's activity list to a position captured when this was created.
 */
public class ScrollRunnable implements Runnable {
    // Fields
    public final WpVideoActivity.PlayerListener holder; // Holder object
    public final int position; // Position in the list

    // Constructor
    public ScrollRunnable(WpVideoActivity.PlayerListener holder, int position) {
            this.holder = holder;
            this.position = position;
    }

    @Override
    public void run() {
            // Perform the smooth scroll to the specified position
            holder.activity.recyclerView.smoothScrollToPosition(position);
    }
}
