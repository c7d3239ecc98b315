/*
 * Shows a cached app-open ad each time the whole process returns to the foreground, and loads a
 * new one when none can be used. The constructor registers the instance for per-activity callbacks
 * and as an observer of the process lifecycle, whose ON_START reaches onStart. One ad is kept in a
 * static field shared with the other ad classes, and it counts as usable for four hours after it
 * arrives. The static skipNextAd flag blocks the next show. It is raised here when the screen goes
 * off or the keyguard is locked, and the interstitial code also raises and clears it.
 */
package com.daldelin.highqulityvideodownload.Ads;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AdShowCallback;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

public class AppOpenManagerNew implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Replaced on every loadAd call that is not cut short by an ad that is still usable.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * While true, onStart shows nothing and calls loadAd instead, and loadAd returns at once if
     * the cached ad is still usable.
     */
    public static boolean skipNextAd = false;
    public MainApplication application;
    /**
     * Set by both started and resumed, and cleared when any activity is destroyed, whether or not
     * it is the one held here.
     */
    public Activity currentActivity;
    /**
     * Set when onStart finds the keyguard locked and cleared by the next onStart that finds it
     * unlocked; only this class reads it.
     */
    public boolean keyguardLocked = false;
    /**
     * Registering with the application makes the activity callbacks below fire for every activity.
     * Adding the observer makes onStart fire when the app as a whole is started.
     */
    public AppOpenManagerNew(MainApplication myApp) {
        YandexMetrica.reportEvent("AppOpenManager callll");
        this.application = myApp;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Static, so every instance and InterstitialFullScreenCallback's neighbours see the same ad;
     * loadTime is kept per instance.
     */
    public static AppOpenAd appOpenAd = null;
    public long loadTime = 0;



    public boolean isAdAvailable() {
        // 3600 * 1000 * 4 is 14,400,000 ms, so an ad delivered four hours and one minute ago fails
        // this check and is treated as absent.
        return appOpenAd != null && (new Date().getTime() - this.loadTime) < 3600 * 1000 * 4;
    }

    /**
     * Asynchronous: the result reaches only the callback below, which stores the ad and stamps
     * loadTime; a failure is only reported.
     */
    public void loadAd(String adUnitId) {

        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) return;

        this.loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Stamped on delivery rather than on request, so the four-hour window
                        // counts from arrival.
                        loadTime = (new Date()).getTime();
                        MainApplication.firebaseAnalytics.logEvent("AppOpen_onAdLoaded", new Bundle());
                        YandexMetrica.reportEvent("AppOpen_onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        MainApplication.firebaseAnalytics.logEvent("AppOpenManager_onAdFailed", new Bundle());
                        YandexMetrica.reportEvent("AppOpenManager_onAdFailed"+loadAdError.getCode());

                    }
                };

        Bundle extras = new Bundle();
		// The request carries AppPrefs.contentRating under the key max_ad_content_rating for the
		// AdMob adapter.
		AdRequest request = AdRequestBuilder.buildRequest(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras);
        // Loads with the application context rather than an activity, and asks for portrait
        // orientation.
        AppOpenAd.load(
                this.application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Shares MainApplication.activityPaused with Google_inter_onclick_ads, which reads it to
        // decide whether a freshly loaded interstitial may show.
        MainApplication.activityPaused = true;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        MainApplication.activityPaused = false;
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // not needed in our case
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // isInteractive is false once the screen is off, so an activity stopped by screen-off
        // holds back the ad on the next return.
        boolean isScreenOff = !powerManager.isInteractive();

        if (isScreenOff) {
            skipNextAd = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!AppOpenManagerNew.skipNextAd && isAdAvailable()) {
            YandexMetrica.reportEvent("AppOpenManager"+ " Will show ad");
            AdShowCallback fullScreenContentCallback = new AdShowCallback(this);

            // Re-checks that the process is at least STARTED before showing into currentActivity.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                    appOpenAd.show(currentActivity);
                }

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        } else {
            MainApplication.firebaseAnalytics.logEvent("AppOpenManager_reload_ad", new Bundle());
            YandexMetrica.reportEvent("AppOpenManager"+ "_reload_ad");
            // Also reached when skipNextAd is set; in that case loadAd returns early if the cached
            // ad is still under four hours old.
            loadAd( AppPrefs.resumeAppOpenAdUnitId);
        }

        // Checked after the show decision, so a locked keyguard affects the next onStart, not this
        // one.
        KeyguardManager keyguardManager = (KeyguardManager) MainApplication.getInstance().getSystemService(Activity.KEYGUARD_SERVICE);

        if (keyguardManager.isKeyguardLocked()) {
            keyguardLocked = true;
            skipNextAd = true;

        } else {
            if (keyguardLocked) {
                keyguardLocked = false;

            }
        }
        MainApplication.firebaseAnalytics.logEvent("AppOpenManager_onStart", new Bundle());
        YandexMetrica.reportEvent("AppOpenManager"+ "_onStart");
    }

}
