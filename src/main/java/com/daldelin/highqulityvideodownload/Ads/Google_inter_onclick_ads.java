/*
 * Loads an interstitial on demand and shows it, then hands control back to the caller through
 * AdCallback. It also logs activity lifecycle events to both analytics services. showInterstitial
 * raises AppOpenManagerNew.skipNextAd so no app-open ad appears during the flow. It may return
 * early depending on InterstitialAdManager's counters; otherwise it shows the shared progress
 * dialog and starts a load. The load callback then shows the ad, passes control back while an
 * activity is paused, or passes control back on failure. After a show,
 * InterstitialFullScreenCallback lifts the hold and calls back. The static ad and dialog are
 * shared with that class.
 */
package com.daldelin.highqulityvideodownload.Ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.yandex.metrica.YandexMetrica;

public class Google_inter_onclick_ads implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Set on each successful load, and cleared on load failure and by
     * InterstitialFullScreenCallback after dismissal or a failed show.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Never assigned in this class; every use checks for null, so the dialog steps are skipped
     * while it is unset.
     */
    public static Dialog progressDialog;

    /**
     * Invoked when the caller's flow may go on: after an early return, a load failure, a load that
     * finishes while paused, or a dismissal or failed show.
     */
    public interface AdCallback {
        void onAdComplete();
    }

    /**
     * callback may be null; each call site checks it before invoking.
     */
    public static void showInterstitial(final Activity activity, String adLinkId, final AdCallback callback) {
        // Raised first so that a return to the foreground while the load is pending does not show
        // an app-open ad.
        AppOpenManagerNew.skipNextAd = true;

        if (InterstitialAdManager.adStatus == InterstitialAdManager.noAdValue){
            MainApplication.firebaseAnalytics.logEvent("GInter_return_init", new Bundle());

            // Equal counters stop here unless both are still zero.
            if (InterstitialAdManager.adStatus != 0 || InterstitialAdManager.noAdValue != 0) {
                // Returns without loading; the hold is lifted and the caller's flow goes on.
                AppOpenManagerNew.skipNextAd = false;
                if (callback != null)
                    callback.onAdComplete();
                return;
            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Lifts the hold set above, so this first load runs with app-open ads allowed.
                AppOpenManagerNew.skipNextAd = false;
                // Worked trace: with both counters at 0, noAdValue becomes 2 and the load goes
                // ahead. Each show raises adStatus, and after two shows adStatus is 2, equal to
                // noAdValue, so later calls return early.
                InterstitialAdManager.noAdValue = 2;
                YandexMetrica.reportEvent("GInter_return_init");
            }
        }

        // Shown only if it is not already on screen, so repeated calls do not stack it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        MainApplication.firebaseAnalytics.logEvent("GInter_init", new Bundle());
        YandexMetrica.reportEvent("GInter_init");
        Bundle extras = new Bundle();
		AdRequest request = AdRequestBuilder.buildRequest(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras);
        // Loads with the calling activity, and the ad is later shown into that same activity.
        InterstitialAd.load(
                activity,
                adLinkId,
                request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        MainApplication.firebaseAnalytics.logEvent("GInter_onAdLoaded", new Bundle());
                        YandexMetrica.reportEvent("GInter_onAdLoaded");

                        // Stored before the pause check, so a paused load still leaves the ad in
                        // the static field.
                        interstitialAd = ad;

                        // If an activity is paused when the ad arrives, the ad is kept unshown in
                        // interstitialAd, the app-open hold is lifted and the caller's flow goes on.
                        if (!MainApplication.activityPaused) {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            interstitialAd.show(activity);

                        } else {
                            AppOpenManagerNew.skipNextAd = false;
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (callback != null)
                                callback.onAdComplete();

                        }

                        // Attached after the show call, and also in the paused branch where
                        // nothing was shown.
                        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(callback));

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        loadAdError.getMessage();
                        MainApplication.firebaseAnalytics.logEvent("GInter_onAdFailed_", new Bundle());
                        YandexMetrica.reportEvent("GInter_onAdFailed_");

                        // Cleared so that no earlier ad stays in the shared field after a failure.
                        interstitialAd = null;

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (callback != null)
                            callback.onAdComplete();
                    }

                }
        );

    }

    /**
     * Like the other lifecycle callbacks here except paused and resumed, it only logs an event to
     * both services.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        MainApplication.firebaseAnalytics.logEvent("G_onActivityCreated", new Bundle());
        YandexMetrica.reportEvent("G_onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        MainApplication.firebaseAnalytics.logEvent("G_onActivityDestroyed", new Bundle());
        YandexMetrica.reportEvent("G_onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Read by onAdLoaded above: while it is true, a newly loaded ad is kept but not shown.
        MainApplication.activityPaused = true;

        MainApplication.firebaseAnalytics.logEvent("G_onActivityPaused", new Bundle());
        YandexMetrica.reportEvent("G_onActivityPaused");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        MainApplication.activityPaused = false;

        MainApplication.firebaseAnalytics.logEvent("G_onActivityResumed", new Bundle());
        YandexMetrica.reportEvent("G_onActivityResumed");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        MainApplication.firebaseAnalytics.logEvent("G_onActivitySaveInstanceState", new Bundle());
        YandexMetrica.reportEvent("G_onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

        MainApplication.firebaseAnalytics.logEvent("G_onActivityStarted", new Bundle());
        YandexMetrica.reportEvent("G_onActivityStarted");

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

        MainApplication.firebaseAnalytics.logEvent("G_onActivityStopped", new Bundle());
        YandexMetrica.reportEvent("G_onActivityStopped");
    }

}
