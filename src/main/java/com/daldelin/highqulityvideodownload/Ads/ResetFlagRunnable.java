package com.daldelin.highqulityvideodownload.Ads;

import com.daldelin.highqulityvideodownload.AppPrefs;

/**
 * Only clears AppPrefs.gridClickPending, on whatever thread runs it.
 */
public class ResetFlagRunnable implements Runnable {
    @Override
    public void run() {
        // Reset the flag here
        AppPrefs.gridClickPending = false;
    }
}
