/*
 * Handles a successful native ad load. It stores the ad and flags in static AppPrefs before
 * calling populateNativeAd, since that call receives no ad and works only from the frame and
 * activity.
 */
package com.daldelin.highqulityvideodownload;

import android.widget.FrameLayout;

import com.daldelin.highqulityvideodownload.activity.LanguageActivity;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Keeps the loaded big native ad in AppPrefs and shows it on the language screen.
 */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final LanguageActivity activity;
    public final FrameLayout frameLayout;

    public NativeAdLoadedListener(LanguageActivity activity, FrameLayout frameLayout) {
        this.activity = activity;
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // These fields mirror those NativeAdListener resets: interstitialAdLoaded becomes true,
        // appOpenAdShowing false.
        AppPrefs.interstitialAdLoaded = true;
        AppPrefs.appOpenAdShowing = false;
        AppPrefs.nativeAd = nativeAd;
        LanguageActivity.populateNativeAd(frameLayout, activity);
    }
}
