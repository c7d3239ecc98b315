/*
 * Full-screen content callback for the splash app-open ad. It keeps the static flags in
 * SplashOpenAds and AppPrefs in step with the ad's life, logs each event to Firebase Analytics and
 * AppMetrica, and leaves the splash screen when the ad ends. On dismissal it opens the language
 * screen on first launch and the home screen otherwise, after a 50 ms delay. On a failed show it
 * navigates through SplashOpenAds.navigate, but only if the splash has not finished and the main
 * screen has not already been opened.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.Ads.SplashOpenAds;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.LanguageActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

public class SplashAdCallback extends FullScreenContentCallback {
    public final Activity activity;

    public SplashAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad reference is cleared on both dismissal and failure, so a finished ad is not shown
        // again.
        SplashOpenAds.appOpenAd = null;
        // The cooldown starts only when splashCloseTimer matches "yes" as a whole regular expression.
        if (AppPrefs.splashCloseTimer.matches("yes")) {
            InterstitialAdManager.startCooldown();
        }

        AppPrefs.splashAdShown = true;
        SplashOpenAds.isShowingAd = true;

        // A Handler built without a looper posts to the calling thread's looper, so the navigation
        // runs on this thread after 50 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // This flag is set before navigating and is the same one the failure path checks,
            // which keeps navigation from running twice.
            SplashOpenAds.mainScreenOpened = true;
            if (AnalyticsHelper.getInstance(activity).isFirstLaunch()) {
                Intent intent = new Intent(activity, LanguageActivity.class);
                // LanguageActivity receives the extra "check" with value 0 on this path.
                intent.putExtra("check", 0);
                activity.startActivity(intent);
                // The FinishActivityTask is posted to the main looper rather than run inline, so
                // it runs after startActivity has returned.
                new Handler(Looper.getMainLooper()).post(new FinishActivityTask(activity));
            } else {
                Intent intent = new Intent(activity, HomeScreenActivity.class);
                // With CLEAR_TOP, an existing HomeScreenActivity in the task is brought forward
                // and the activities above it are removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }


        }, 50);
        FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("SplashOpen_AdDismissed", bundle);
        YandexMetrica.reportEvent("SplashOpen_AdDismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SplashOpenAds.appOpenAd = null;
        SplashOpenAds.isShowingAd = false;
        FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("SplashOpen_onAdFailedToShowFull", bundle);
        YandexMetrica.reportEvent("SplashOpen_onAdFailedToShowFull");

        // Both flags must be false, so a failure after the splash has ended or the main screen has
        // opened does not navigate.
        if (!SplashOpenAds.splashFinished && !SplashOpenAds.mainScreenOpened) {
            SplashOpenAds.mainScreenOpened = true;

            SplashOpenAds.navigate(activity);
        }

        adError.getMessage();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // isShowingAd stays true through dismissal and is reset to false only on failure.
        SplashOpenAds.isShowingAd = true;
        AppPrefs.splashAdShown = true;
        FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("SplashOpen_onAdShowedFull", bundle);
        YandexMetrica.reportEvent("SplashOpen_onAdShowedFull");

    }
}
