/*
 * Reacts to the app-open ad's full-screen lifecycle. Each event is logged to both Firebase
 * Analytics and Yandex Metrica. Dismissal and show failure both clear the static ad slot in
 * AppOpenManagerNew and then ask the manager to load a replacement with the resume ad unit id.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.yandex.metrica.YandexMetrica;

/**
 * Full-screen events of the app-open ad shown on return to the foreground: a used or failed ad is
 * dropped and the next one is loaded.
 */
public class AdShowCallback extends FullScreenContentCallback {
    public final AppOpenManagerNew manager;

    public AdShowCallback(AppOpenManagerNew manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before reloading, so the slot holds no spent ad while the next one loads.
        AppOpenManagerNew.appOpenAd = null;
        MainApplication.firebaseAnalytics.logEvent("AppOpenManager_onAdDismissed", new Bundle());
        YandexMetrica.reportEvent("AppOpenManager_onAdDismissed");
        manager.loadAd(AppPrefs.resumeAppOpenAdUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManagerNew.appOpenAd = null;
        MainApplication.firebaseAnalytics.logEvent("AppOpenManager_onAdFailedToShow", new Bundle());
        // The error code is appended to the event name, so each code is counted as its own event;
        // the Firebase event carries no code.
        YandexMetrica.reportEvent("AppOpenManager_onAdFailedToShow" + adError.getCode());
        manager.loadAd(AppPrefs.resumeAppOpenAdUnitId);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MainApplication.firebaseAnalytics.logEvent("AppOpenManager_onAdShowed", new Bundle());
        YandexMetrica.reportEvent("AppOpenManager_onAdShowed");
    }
}
