package com.daldelin.highqulityvideodownload.activity;

/**
 * Posted to smooth-scroll the holder's activity list to a position captured when this was created.
 */
public class ScrollRunnable implements Runnable {
    // Fields
    public final WpVideoActivity.PlayerListener listener;
    public final int position; // Position in the list

    // Constructor
    public ScrollRunnable(WpVideoActivity.PlayerListener listener, int position) {
            this.listener = listener;
            this.position = position;
    }

    @Override
    public void run() {
            // Perform the smooth scroll to the specified position
            listener.activity.recyclerView.smoothScrollToPosition(position);
    }
}
