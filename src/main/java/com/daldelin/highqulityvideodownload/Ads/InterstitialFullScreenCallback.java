/*
 * Handles the full-screen events of an interstitial loaded by Google_inter_onclick_ads. When the
 * ad shows, it dismisses the progress dialog, raises InterstitialAdManager.adStatus and keeps
 * app-open ads held. On dismissal or a failed show, it lifts that hold, dismisses the dialog, runs
 * the caller's callback and clears the shared ad. Only dismissal starts the cooldown.
 */
package com.daldelin.highqulityvideodownload.Ads;

import android.os.Bundle;

import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.yandex.metrica.YandexMetrica;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {

    /**
     * May be null; both dismissal and show failure check it before calling.
     */
    public final Google_inter_onclick_ads.AdCallback callbackHolder;

    public InterstitialFullScreenCallback(Google_inter_onclick_ads.AdCallback callback) {
        this.callbackHolder = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManagerNew.skipNextAd = false;

        MainApplication.firebaseAnalytics.logEvent("GInter_onAdDismissed", new Bundle());
        YandexMetrica.reportEvent("GInter_onAdDismissed");

        if (Google_inter_onclick_ads.progressDialog != null && Google_inter_onclick_ads.progressDialog.isShowing()) {
            Google_inter_onclick_ads.progressDialog.dismiss();
        }

        if (callbackHolder != null) {
            callbackHolder.onAdComplete();
        }
        // Started only after a real dismissal; a failed show skips it.
        InterstitialAdManager.startCooldown();

        // Cleared last, after the caller's callback has already run.
        Google_inter_onclick_ads.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        String adFailedToLoad = "GInter_onAdFailed_To_Show_"+adError;

        MainApplication.firebaseAnalytics.logEvent("GInter_onAdFailed_To_Show", new Bundle());
        YandexMetrica.reportEvent("GInter_onAdFailed_To_Show");

        AppOpenManagerNew.skipNextAd = false;

        if (Google_inter_onclick_ads.progressDialog != null && Google_inter_onclick_ads.progressDialog.isShowing()) {
            Google_inter_onclick_ads.progressDialog.dismiss();
        }
        if (callbackHolder != null) {
            callbackHolder.onAdComplete();
        }

        Google_inter_onclick_ads.interstitialAd = null;

    }

    @Override
    public void onAdShowedFullScreenContent() {

        if (Google_inter_onclick_ads.progressDialog != null && Google_inter_onclick_ads.progressDialog.isShowing()) {
            Google_inter_onclick_ads.progressDialog.dismiss();
        }

        InterstitialAdManager.firstTime = true;
        // Counts shows. showInterstitial compares this count with noAdValue and returns early once
        // the two are equal.
        InterstitialAdManager.adStatus++;
        // Keeps app-open ads held while the interstitial is on screen, until dismissal or failure
        // clears the flag.
        AppOpenManagerNew.skipNextAd = true;

        MainApplication.firebaseAnalytics.logEvent("GInter_onAdShowed", new Bundle());
        YandexMetrica.reportEvent("GInter_onAdShowed");
    }
}
