package com.daldelin.highqulityvideodownload.Ads;

import com.daldelin.highqulityvideodownload.AppPrefs;

/**
 * Only clears AppPrefs.jollyNativeAdLoaded2, on whatever thread runs it.
 */
public class ResetFlagRunnable implements Runnable {
    @Override
    public void run() {
        // Reset the flag here
        AppPrefs.jollyNativeAdLoaded2 = false;
    }
}
