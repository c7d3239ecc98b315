/*
 * Updates static AppPrefs ad state, the same fields that NativeAdLoadedListener sets when a load
 * succeeds. A click clears the ad and both loaded flags. A failure clears the ad and the
 * interstitial flag every time.
 */
package com.daldelin.highqulityvideodownload;

import com.daldelin.highqulityvideodownload.activity.LanguageActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Drops the big native ad after a click or a failed load, so the next screen may load a new one.
 */
public class NativeAdListener extends AdListener {
    public NativeAdListener(LanguageActivity activity) {
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AppPrefs.nativeAd = null;
        AppPrefs.interstitialAdLoaded = false;
        AppPrefs.nativeAdLoaded = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AppPrefs.nativeAd = null;
        AppPrefs.interstitialAdLoaded = false;
        // Only a failure while appOpenAdLoaded is false clears nativeAdLoaded and sets
        // appOpenAdLoaded. Later failures leave both flags as they are.
        if (!AppPrefs.appOpenAdLoaded) {
            AppPrefs.nativeAdLoaded = false;
            AppPrefs.appOpenAdLoaded = true;
        }
    }
}
