/*
 * Sets up the process on creation. It forces the light theme on live theme delegates and publishes
 * itself and a Firebase Analytics instance through static fields. It also starts AppMetrica with
 * activity auto-tracking, initialises OneSignal and creates AppPrefs if it is missing. The ad
 * classes read firebaseAnalytics, activityPaused and getInstance() statically, so they rely on
 * onCreate having run before them.
 */
package com.daldelin.highqulityvideodownload.Ads;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.daldelin.highqulityvideodownload.AnalyticsHelper;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.ThemeDelegate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.lang.ref.WeakReference;

public class MainApplication extends Application {

    public static MainApplication instance = null;
    /**
     * Null until onCreate runs; every logEvent call in the ad classes dereferences it.
     */
    public static FirebaseAnalytics firebaseAnalytics ;
   public static AnalyticsHelper appHelper;
    public String yandexApiKey = "YOUR_YANDEX_METRICA_API_KEY";

    /**
     * Written by the pause and resume callbacks of both ad classes, and read when an interstitial
     * finishes loading.
     */
    public static boolean activityPaused;
    public static MainApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Switch to MODE_NIGHT_NO and apply it to every delegate still alive.
        if (ThemeDelegate.defaultMode != AppCompatDelegate.MODE_NIGHT_NO) {
            ThemeDelegate.defaultMode = AppCompatDelegate.MODE_NIGHT_NO;
            // Iterated under the lock; references whose delegate has been collected return null
            // and are skipped.
            synchronized (ThemeDelegate.delegatesLock) {
                for (WeakReference<ThemeDelegate> reference : ThemeDelegate.activeDelegates) {
                    ThemeDelegate delegate = reference.get();
                    if (delegate != null) {
                        delegate.applyMode();
                    }
                }
            }
        }

        // getInstance returns null until this line, which runs after the theme switch and before
        // the SDKs start.
        instance = this;
        appHelper = AnalyticsHelper.getInstance(getApplicationContext());
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(yandexApiKey).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Creates AppPrefs only when none exists, so an instance already set is kept.
		if (AppPrefs.instance == null) {
            AppPrefs.instance = new AppPrefs(this);
        }

    }

}
