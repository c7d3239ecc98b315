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
        // usable ad. loadTime records when this ad became available.
        SplashOpenAds.appOpenAd = rawAd;
        SplashOpenAds.isLoading = false;
        SplashOpenAds.loadFailed = false;
        SplashOpenAds.loadTime = new Date().getTime();
        System.currentTimeMillis();
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.OooO00o_5.zzy("SplashOpen_onAdLoaded", bundle);
        YandexMetrica.reportEvent("SplashOpen_onAdLoaded");

        // No display when either flag in wn reads "yes" or the next screen has already been
        // launched.
        if (shouldSkipDisplay()) {
            return;
        }

        // Show only on a splash screen that is not finishing, with an available ad, and only when
        // no ad is already on screen.
        Activity current = SplashActivity.instance;
        if (current == null || current.isFinishing() || !SplashOpenAds.isAdAvailable() || SplashOpenAds.isShowing) {
            return;
        }

        FirebaseAnalytics showAnalytics = MainApplication.firebaseAnalytics;
        Bundle showBundle = new Bundle();
        showAnalytics.OooO00o_5.zzy("Splashopen_show_from_load", showBundle);
        YandexMetrica.reportEvent("Splashopen_show_from_load");
        displayWelcomeAd();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing isLoading lets displayWelcomeAd start a fresh load later.
        SplashOpenAds.isLoading = false;
        SplashOpenAds.loadFailed = true;
        new StringBuilder().append("SplashOpen_onAdFailedToLoad_").append(loadAdError);
        FirebaseAnalytics analytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        analytics.OooO00o_5.zzy("SplashOpen_onAdFailedToLoad", bundle);
        YandexMetrica.reportEvent("SplashOpen_onAdFailedToLoad");
        // The handler and runnable live on SplashOpenAds.instance, so each failure replaces the
        // ones stored by an earlier failure.
        SplashOpenAds.instance.handler = new Handler();
        // After a failed load, continue from the splash screen once the delay has passed.
        SplashOpenAds.instance.delayedRunnable = new Runnable() {
            @Override
            public void run() {
                boolean flag = wn.flagFifteen.matches("yes");
                if (flag) return;
                if (SplashOpenAds.intentLaunched) return;
                if (SplashOpenAds.isShowing) return;
                if (wn.flagNineteen.matches("yes")) return;
                Object ad = SplashOpenAds.cachedAd;
                // intentLaunched is set before showing, so this delayed path runs the show at most
                // once and later guards return early.
                if (ad != null
                        && !SplashActivity.networkDialogShown) {
                    SplashOpenAds.intentLaunched = true;
                    FirebaseAnalytics failAnalytics = MainApplication.firebaseAnalytics;
                    Bundle failBundle = new Bundle();
                    failAnalytics.OooO00o_5.zzy("Splashopen_intent_from_fail", failBundle);
                    YandexMetrica.reportEvent("Splashopen_intent_from_fail");
                    SplashOpenAds.showAd(activity);
                }
            }
        };
        // The fallback runs 3500 ms after the failure, and only if none of the guards above has
        // tripped by then.
        SplashOpenAds.instance.handler.postDelayed(SplashOpenAds.instance.delayedRunnable, 3500L);
    }

    private boolean shouldSkipDisplay() {
        boolean flag = wn.flagFifteen.matches("yes");
        if (flag) return true;
        if (SplashOpenAds.intentLaunched) return true;
        if (wn.flagNineteen.matches("yes")) return true;
        return false;
    }

    /**
     * Does nothing once adDisplayed is set. Without an available ad, it marks the intent launched
     * and starts at most one new load, guarded by isLoading. Otherwise it shows the stored ad on
     * the splash activity.
     */
    private void displayWelcomeAd() {
        SplashActivity splashActivity = SplashActivity.instance;
        String adUnitId = wn.openAdUnitId;
        if (!SplashOpenAds.adDisplayed) {
            if (!SplashOpenAds.isAdAvailable()) {
                SplashOpenAds.intentLaunched = true;
                if (!SplashOpenAds.isLoading && !SplashOpenAds.isAdAvailable()) {
                    SplashOpenAds.isLoading = true;
                    Bundle extras = new Bundle();
                    AdRequest request = AdRequestHelper.buildRequest(extras, "max_ad_content_rating",
                            wn.maxAdContentRating, AdMobAdapter.class, extras);
                    AppOpenAd.load(SplashOpenAds.appContext, adUnitId, request, 1,
                            new SplashOpenAdLoadCallback(splashActivity));
                }
            } else {
                SplashOpenAds.appOpenAd.setFullScreenContentCallback(new SplashFullScreenCallback(splashActivity));
                SplashOpenAds.appOpenAd.show(splashActivity);
            }
        }
    }
}
