package com.daldelin.highqulityvideodownload;

import android.os.Bundle;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.yandex.metrica.YandexMetrica;

/**
 * Full-screen events of InterstitialAdManager's ad: a shown ad counts toward the limit and ends
 * the first-time path; a used or failed ad is dropped and the next one is loaded with the same
 * load callback, unless ads are off. Made with a mediation adapter, it only passes the events on
 * to the mediation listener.
 */
public class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadCallback;
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener listener;

    public InterstitialContentCallback(InterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        this.adapter = null;
        this.listener = null;
    }

    public InterstitialContentCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.loadCallback = null;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (listener != null) {
            listener.onAdOpened(adapter);
            return;
        }
        InterstitialAdManager.firstTime = true;
        InterstitialAdManager.adStatus++;
        AppOpenManagerNew.skipNextAd = true;
        MainApplication.firebaseAnalytics.logEvent("GInter_onAdShowed", new Bundle());
        YandexMetrica.reportEvent("GInter_onAdShowed");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (listener != null) {
            listener.onAdClosed(adapter);
            return;
        }
        AppOpenManagerNew.skipNextAd = false;
        InterstitialAdManager.startCooldown();
        MainApplication.firebaseAnalytics.logEvent("GInter_onAdDismissed", new Bundle());
        YandexMetrica.reportEvent("GInter_onAdDismissed");
        reload();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (listener != null) {
            return;
        }
        AppOpenManagerNew.skipNextAd = false;
        MainApplication.firebaseAnalytics.logEvent("GInter_onAdFailed_To_Show", new Bundle());
        YandexMetrica.reportEvent("GInter_onAdFailed_To_Show");
        reload();
    }

    private void reload() {
        InterstitialAdManager.interstitialAd = null;
        if (InterstitialAdManager.adStatus == InterstitialAdManager.noAdValue) {
            return;
        }
        Bundle extras = new Bundle();
        InterstitialAd.load(MainApplication.getInstance(), AppPrefs.interstitialAdUnitId,
                AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras),
                loadCallback);
    }
}
