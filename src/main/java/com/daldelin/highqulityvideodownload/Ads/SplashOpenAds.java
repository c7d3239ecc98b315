/*
 * Tracks the foreground activity and, when the whole process returns to the foreground, either
 * shows a cached app open ad over the splash screen or starts loading one. The constructor
 * registers one instance both for per-activity callbacks and as a process lifecycle observer. The
 * activity callbacks keep currentActivity and isPaused up to date, while the process ON_START
 * event drives onMoveToForeground. State is shared through static fields such as appOpenAd,
 * adLoadTime and adLoading. navigate chooses where the splash screen leads, and most callbacks
 * also report an event to Firebase Analytics and AppMetrica.
 */
package com.daldelin.highqulityvideodownload.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.daldelin.highqulityvideodownload.AnalyticsHelper;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.StringBuilderFactory;
import com.daldelin.highqulityvideodownload.SplashOpenAdLoadCallback;
import com.daldelin.highqulityvideodownload.SplashAdCallback;
import com.daldelin.highqulityvideodownload.FinishActivityTask;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.LanguageActivity;
import com.daldelin.highqulityvideodownload.activity.SplashActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Manages app open ads. */
public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  /**
   * Set on every activity creation and every process foreground move, so it holds whichever
   * instance last received those callbacks.
   */
  public static SplashOpenAds instance;
  public static boolean openedFromHome = false;
  public static MainApplication application;
  /**
   * While true, onMoveToForeground neither shows nor loads an ad.
   */
  public static boolean splashVisible = false;
  /**
   * Becomes false on any activity resume and true on any activity pause, so it reflects only the
   * latest transition.
   */
  public static boolean isPaused;
  public static boolean isShowingAd = false;
  /**
   * Set on start, resume and pause, and cleared when any activity is destroyed, so it can be null
   * while another activity is still alive.
   */
  public static Activity currentActivity;
  public static AppOpenAd appOpenAd = null;
  /**
   * Raised before AppOpenAd.load is called, so repeated foreground moves start no new request
   * while it stays true.
   */
  public static boolean adLoading = false;
  /**
   * Compared with the current time in epoch milliseconds to judge how fresh appOpenAd is.
   */
  public static long adLoadTime;
  public static boolean splashFinished;
  public static boolean mainScreenOpened;
  public static boolean skipSplashAd;
  public static boolean isUpdateAvailable;
  public static boolean isManualLoaded;
  public static boolean loadFailed;
  /**
   * The constructor leaves this null; onActivityPaused cancels pendingRunnable on it only when
   * both are non-null.
   */
  public Handler handler;
  public Runnable pendingRunnable;

  /**
   * MainApplication.firebaseAnalytics must already be set, because logEvent is called on it
   * without a null check.
   */
  public SplashOpenAds(MainApplication myApplication, Activity activity) {
    currentActivity = activity;
    handler = null;
    application = myApplication;
    application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
    Bundle bundle_open_init = new Bundle();
    firebaseAnalytics.logEvent("SplashAct_splashopen_init", bundle_open_init);
    com.yandex.metrica.YandexMetrica.reportEvent("SplashAct_splashopen_init");
  }

  /**
   * The limit 1000*60*60*4 is 14,400,000 ms, or four hours, and fits in an int. An ad loaded 3 h
   * ago gives 10,800,000, which is fresh; one loaded 5 h ago is stale. If adLoadTime is still 0,
   * the difference is the whole epoch time, so the ad is not fresh.
   */
  public static boolean isAdAvailable() {
    boolean isFresh =
            new java.util.Date().getTime() - adLoadTime < (1000 * 60 * 60 * 4);
    return appOpenAd != null && isFresh;
  }

  /**
   * On first launch, LanguageActivity opens with check = 0 and the splash activity finishes
   * through a posted task. Otherwise the bannerAdShown flag is set, home is opened with
   * CLEAR_TOP, and the splash activity finishes.
   */
  public static void navigate(Activity splashActivity) {
    AnalyticsHelper analyticsHelper = AnalyticsHelper.forActivity(splashActivity);
    if (analyticsHelper.isFirstLaunch()) {
      Intent intent = new Intent(splashActivity, LanguageActivity.class);
      intent.putExtra("check", 0);
      splashActivity.startActivity(intent);
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(
              new FinishActivityTask(splashActivity));
    } else {
      AppPrefs.bannerAdShown = true;

      Intent intent = new Intent(splashActivity, HomeScreenActivity.class);
      // CLEAR_TOP reuses an existing HomeScreenActivity in the task, clearing the activities above
      // it instead of stacking another copy.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      splashActivity.startActivity(intent);
      splashActivity.finish();
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    instance = this;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;

    if (activity != null) {
      FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
      Bundle bundle = new Bundle();
      firebaseAnalytics.logEvent("Splashopen_act_start", bundle);
      com.yandex.metrica.YandexMetrica.reportEvent("Splashopen_act_start");
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
    isPaused = false;

    // Unlike onMoveToForeground, this dereferences firebaseAnalytics without a null check.
    FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("Splashopen_onActivityResumed", bundle);
    com.yandex.metrica.YandexMetrica.reportEvent("Splashopen_onActivityResumed");
  }

  @Override
  public void onActivityStopped(Activity activity) {

    FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("Splashopen_onActivityStopped", bundle);
    com.yandex.metrica.YandexMetrica.reportEvent("Splashopen_onActivityStopped");
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    currentActivity = null;

    FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("Splashopen_onActivityDestroyed", bundle);
    com.yandex.metrica.YandexMetrica.reportEvent("Splashopen_onActivityDestroyed");
  }

  @Override
  public void onActivityPaused(Activity activity) {
    currentActivity = activity;

    StringBuilder sb = StringBuilderFactory.create("onActivityPaused: ");
    sb.append(pendingRunnable);
    isPaused = true;
    StringBuilder sb2 = StringBuilderFactory.create("onActivityPausedmHandler:::: ");
    sb2.append(handler);
    // Cancels any pending task so it cannot run while an activity is paused.
    Handler handler2 = handler;
    if (handler2 != null) {
      Runnable runnable = pendingRunnable;
      if (runnable != null) {
        handler2.removeCallbacks(runnable);
      }
    }


    FirebaseAnalytics firebaseAnalytics = MainApplication.firebaseAnalytics;
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("Splashopen_onActivityPaused", bundle);
    com.yandex.metrica.YandexMetrica.reportEvent("Splashopen_onActivityPaused");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onMoveToForeground() {
    // ProcessLifecycleOwner sends ON_START once, when the first activity of the process starts,
    // not on every activity start.
    instance = this;
    // Nothing is shown or loaded once the home screen has opened. A fresh
    // cached ad is shown over SplashActivity.instance.
    if (!openedFromHome) {
      // Showing and loading are tied to the static splash instance, not to currentActivity.
      SplashActivity splashActivity = SplashActivity.instance;

      if (!splashVisible) {
        if (isAdAvailable()) {
          SplashAdCallback splashAdCallback =
                  new SplashAdCallback(splashActivity);

          // The callback is attached before show so that events from this display reach
          // SplashAdCallback.
          appOpenAd.setFullScreenContentCallback(splashAdCallback);
          appOpenAd.show(splashActivity);
        } else {
          if (!adLoading && !isAdAvailable()) {
            adLoading = true;
            Bundle bundle = new Bundle();
            // The bundle goes to AdRequestBuilder together with the max_ad_content_rating key,
            // AppPrefs.contentRating and AdMobAdapter.class.
            AdRequest request = AdRequestBuilder.build(bundle, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, bundle);
            SplashOpenAdLoadCallback loadCallback =
                    new SplashOpenAdLoadCallback(splashActivity);
            // Loads a portrait ad with the application context and sends the result to a callback
            // bound to the splash activity.
            AppOpenAd.load(
                    application, AppPrefs.appOpenAdUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
          }
        }
      }
    }

    // When Firebase analytics is not set, this check skips both the Firebase event and the
    // AppMetrica event.
    if (MainApplication.firebaseAnalytics != null) {
      Bundle bundle = new Bundle();
      MainApplication.firebaseAnalytics.logEvent("Splashopen_movetoforeground", bundle);
      com.yandex.metrica.YandexMetrica.reportEvent("Splashopen_movetoforeground");
    }
  }
}
