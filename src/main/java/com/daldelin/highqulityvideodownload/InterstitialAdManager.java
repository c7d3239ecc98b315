/*
 * A static, process-wide gate for a single interstitial ad. loadAd fetches the ad and caches it,
 * showAd decides on each request whether to display it, and startCooldown blocks showing for a
 * timed window. adStatus, noAdValue, threshold and cooldownMillis are never assigned here, so the
 * code that uses this class must set them. When adStatus equals noAdValue, both loading and
 * showing return at once. At each decision point, a named event is reported to both Firebase
 * Analytics and Yandex Metrica.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    /**
     * Holds the last ad that loaded. It is null before any load succeeds and again after a failed
     * load.
     */
    public static InterstitialAd interstitialAd = null;
    public static int noAdValue;
    /**
     * Counts showAd requests on the counted path only. shouldShowAd resets it to 0 when it allows
     * an ad.
     */
    public static int showCounter;
    public static int adStatus;
    /**
     * showCounter must be strictly greater than this. For example, with threshold 2 the counter
     * reaches 1, 2, 3 and the third counted request shows the ad.
     */
    public static int threshold;
    public static int cooldownMillis;
    /**
     * While this is false and no cooldown is running, showAd shows a loaded ad on every request
     * without touching the counter.
     */
    public static boolean firstTime;
    public static boolean cooldown;
    /**
     * Set by the load callbacks. showAd starts a new load only after a failure, so a load still in
     * flight is never duplicated.
     */
    public static boolean adLoadFailed;

    /**
     * This has a side effect: returning true also resets showCounter. It should be called only
     * when an ad will actually be shown.
     */
    public static boolean shouldShowAd() {
        if (!cooldown && showCounter > threshold && adStatus != noAdValue) {
            showCounter = 0;

            Bundle bundle = new Bundle();
            MainApplication.firebaseAnalytics.logEvent("GInter_AdsShowornot_TRUE", bundle);
            com.yandex.metrica.YandexMetrica.reportEvent("GInter_AdsShowornot_TRUE");

            return true;
        } else {

            Bundle bundle = new Bundle();
            MainApplication.firebaseAnalytics.logEvent("GInter_AdsShowornot_FALSE", bundle);
            com.yandex.metrica.YandexMetrica.reportEvent("GInter_AdsShowornot_FALSE");

            return false;
        }
    }

    public static void loadAd(Activity activity) {
        // This flag is set even when the method returns early below because ads are disabled.
        AppPrefs.interstitialLoadStarted = true;
        if (adStatus == noAdValue) {

            Bundle bundle = new Bundle();
            MainApplication.firebaseAnalytics.logEvent("GInter_return_init", bundle);
            com.yandex.metrica.YandexMetrica.reportEvent("GInter_return_init");

            return;
        }

        Bundle bundle = new Bundle();
        MainApplication.firebaseAnalytics.logEvent("GInter_init", bundle);
        com.yandex.metrica.YandexMetrica.reportEvent("GInter_init");

        Bundle extras = new Bundle();
        AdRequest adRequest = AdRequestBuilder.build(extras, "max_ad_content_rating",
                AppPrefs.contentRating, AdMobAdapter.class, extras);

        InterstitialAd.load(activity, AppPrefs.interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        adLoadFailed = false;

                        Bundle bundle = new Bundle();
                        MainApplication.firebaseAnalytics.logEvent("GInter_onAdLoaded", bundle);
                        com.yandex.metrica.YandexMetrica.reportEvent("GInter_onAdLoaded");

                        interstitialAd = ad;

                        // The full-screen callback is given this load callback.
                        ad.setFullScreenContentCallback(new InterstitialContentCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Cleared so showAd neither shows an outdated ad nor skips the reload
                        // path.
                        interstitialAd = null;
                        adLoadFailed = true;
                        Bundle bundle = new Bundle();
                        MainApplication.firebaseAnalytics.logEvent("GInter_onAdFailed_" + adError.getCode(), bundle);
                        com.yandex.metrica.YandexMetrica.reportEvent("GInter_onAdFailed_" + adError.getCode());
                    }
                });
    }

    public static void showAd(final Activity activity, String placement) {
        if (adStatus == noAdValue) {

            Bundle bundle = new Bundle();
            MainApplication.firebaseAnalytics.logEvent("GInter_return_init", bundle);
            com.yandex.metrica.YandexMetrica.reportEvent("GInter_return_init");

            return;
        }
        Bundle bundle1 = new Bundle();
        MainApplication.firebaseAnalytics.logEvent("GInter_req" + placement, bundle1);
        com.yandex.metrica.YandexMetrica.reportEvent("GInter_req" + placement);

        Bundle bundle2 = new Bundle();
        MainApplication.firebaseAnalytics.logEvent("GInter_Total_req", bundle2);
        com.yandex.metrica.YandexMetrica.reportEvent("GInter_Total_req");

        // Two paths: an uncounted one that shows whenever an ad is ready, and a counted one that
        // goes through shouldShowAd.
        if (!firstTime && !cooldown) {
            Bundle bundle3 = new Bundle();
            MainApplication.firebaseAnalytics.logEvent("GInter_firsttime", bundle3);
            com.yandex.metrica.YandexMetrica.reportEvent("GInter_firsttime");

            if (interstitialAd != null) {
                Lifecycle.State state = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
                // The ad is shown only while the app process is at least STARTED, meaning in the
                // foreground. Otherwise the display is skipped, but skipNextAd and the show events
                // below are still recorded.
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show(activity);
                }
                AppOpenManagerNew.skipNextAd = true;

                Bundle bundle31 = new Bundle();
                MainApplication.firebaseAnalytics.logEvent("GInter_show" + placement, bundle31);
                com.yandex.metrica.YandexMetrica.reportEvent("GInter_show" + placement);

                Bundle bundle32 = new Bundle();
                MainApplication.firebaseAnalytics.logEvent("GInter_total_show", bundle32);
                com.yandex.metrica.YandexMetrica.reportEvent("GInter_total_show");

            } else if (isNetworkAvailable(activity) && adLoadFailed) {

                loadAd(activity);

                Bundle reloadBundle2 = new Bundle();
                MainApplication.firebaseAnalytics.logEvent("GInter_Reload", reloadBundle2);
                com.yandex.metrica.YandexMetrica.reportEvent("GInter_Reload");
            }
        } else {
            // The count goes up before the checks, including when no ad is loaded, so requests
            // made before loading finishes still move toward the threshold.
            showCounter++;
            if (interstitialAd != null) {
                if (shouldShowAd()) {
                    AppOpenManagerNew.skipNextAd = true;
                    Lifecycle.State state = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
                    if (state.isAtLeast(Lifecycle.State.STARTED)) {
                        interstitialAd.show(activity);
                    }

                    Bundle bundle21 = new Bundle();
                    MainApplication.firebaseAnalytics.logEvent("GInter_show" + placement, bundle21);
                    com.yandex.metrica.YandexMetrica.reportEvent("GInter_show" + placement);

                    Bundle bundle22 = new Bundle();
                    MainApplication.firebaseAnalytics.logEvent("GInter_total_show", bundle22);
                    com.yandex.metrica.YandexMetrica.reportEvent("GInter_total_show");
                }
            } else if (isNetworkAvailable(activity) && adLoadFailed) {

                loadAd(activity);

                Bundle reloadBundle = new Bundle();
                MainApplication.firebaseAnalytics.logEvent("GInter_Reload", reloadBundle);
                com.yandex.metrica.YandexMetrica.reportEvent("GInter_Reload");
            }
        }
    }

    /**
     * Returns false when there is no active network, and also when the active one is not
     * connected.
     */
    public static boolean isNetworkAvailable(Activity activity) {

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void startCooldown() {
        cooldown = true;
        // Ticks every 1000 ms but does nothing on each tick; only onFinish lifts the cooldown.
        // CountDownTimer needs a thread with a Looper, such as the main thread.
        new CountDownTimer(cooldownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                cooldown = false;
            }
        }.start();
    }
}
