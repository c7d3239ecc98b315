package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.Ads.SplashOpenAds;
import com.daldelin.highqulityvideodownload.activity.SplashActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

/**
 * Load callback for the splash app-open ad. It stores the loaded ad in SplashOpenAds' static state
 * and may show it right away while the splash screen is still up.
 */
public class SplashOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final Activity activity;

    public SplashOpenAdLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AppOpenAd rawAd) {
        // The loading and failure flags are cleared before any early return, so later checks see a
        // usable ad. adLoadTime records when this ad became available.
        SplashOpenAds.appOpenAd = rawAd;
        SplashOpenAds.adLoading = false;
        SplashOpenAds.loadFailed = false;
        SplashOpenAds.adLoadTime = new Date().getTime();
        System.currentTimeMillis();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("SplashOpen_onAdLoaded", bundle);
        YandexMetrica.reportEvent("SplashOpen_onAdLoaded");

        // No display when either flag in AppPrefs reads "yes" or the next screen has already been
        // launched.
        if (shouldSkipDisplay()) {
            return;
        }

        // Show only on a splash screen that is not finishing, with an available ad, and only when
        // no ad is already on screen.
        Activity current = SplashActivity.instance;
        if (current == null || current.isFinishing() || !SplashOpenAds.isAdAvailable() || SplashOpenAds.isShowingAd) {
            return;
        }

        FirebaseAnalytics showAnalytics = MainApplication.firebaseAnalytics;
        Bundle showBundle = new Bundle();
        showAnalytics.logEvent("Splashopen_show_from_load", showBundle);
        YandexMetrica.reportEvent("Splashopen_show_from_load");
        displayWelcomeAd();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing adLoading lets displayWelcomeAd start a fresh load later.
        SplashOpenAds.adLoading = false;
        SplashOpenAds.loadFailed = true;
        new StringBuilder().append("SplashOpen_onAdFailedToLoad_").append(loadAdError);
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("SplashOpen_onAdFailedToLoad", bundle);
        YandexMetrica.reportEvent("SplashOpen_onAdFailedToLoad");
        // The handler and runnable live on SplashOpenAds.instance, so each failure replaces the
        // ones stored by an earlier failure.
        SplashOpenAds.instance.handler = new Handler();
        // After a failed load, continue from the splash screen once the delay has passed.
        SplashOpenAds.instance.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (AppPrefs.onlineSplashAppOpen.matches("yes")) return;
                if (SplashOpenAds.mainScreenOpened) return;
                if (SplashOpenAds.isShowingAd) return;
                if (AppPrefs.updateNow.matches("yes")) return;
                // mainScreenOpened is set before showing, so this delayed path runs the show at most
                // once and later guards return early.
                if (SplashOpenAds.currentActivity != null
                        && !SplashActivity.networkDialogShown) {
                    SplashOpenAds.mainScreenOpened = true;
                    FirebaseAnalytics failAnalytics = MainApplication.firebaseAnalytics;
                    Bundle failBundle = new Bundle();
                    failAnalytics.logEvent("Splashopen_intent_from_fail", failBundle);
                    YandexMetrica.reportEvent("Splashopen_intent_from_fail");
                    SplashOpenAds.navigate(activity);
                }
            }
        };
        // The fallback runs 3500 ms after the failure, and only if none of the guards above has
        // tripped by then.
        SplashOpenAds.instance.handler.postDelayed(SplashOpenAds.instance.pendingRunnable, 3500L);
    }

    private boolean shouldSkipDisplay() {
        if (AppPrefs.onlineSplashAppOpen.matches("yes")) return true;
        if (SplashOpenAds.mainScreenOpened) return true;
        if (AppPrefs.updateNow.matches("yes")) return true;
        return false;
    }

    /**
     * Does nothing once splashFinished is set. Without an available ad, it marks the intent launched
     * and starts at most one new load, guarded by adLoading. Otherwise it shows the stored ad on
     * the splash activity.
     */
    private void displayWelcomeAd() {
        SplashActivity splashActivity = SplashActivity.instance;
        String adUnitId = AppPrefs.appOpenAdUnitId;
        if (!SplashOpenAds.splashFinished) {
            if (!SplashOpenAds.isAdAvailable()) {
                SplashOpenAds.mainScreenOpened = true;
                if (!SplashOpenAds.adLoading && !SplashOpenAds.isAdAvailable()) {
                    SplashOpenAds.adLoading = true;
                    Bundle extras = new Bundle();
                    AdRequest request = AdRequestBuilder.buildRequest(extras, "max_ad_content_rating",
                            AppPrefs.contentRating, AdMobAdapter.class, extras);
                    AppOpenAd.load(SplashOpenAds.application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            new SplashOpenAdLoadCallback(splashActivity));
                }
            } else {
                SplashOpenAds.appOpenAd.setFullScreenContentCallback(new SplashAdCallback(splashActivity));
                SplashOpenAds.appOpenAd.show(splashActivity);
            }
        }
    }
}
