/*
 * Drives the app's ad code under Robolectric, where AdRequest.fill decides whether an ad load
 * succeeds and YandexMetrica.events records the names of logged events. The interstitial manager
 * keeps all its state in static fields, so setUp resets every one of them before each test. The
 * tests then read those fields after idling the main looper, which is where loads, shows and
 * callbacks complete.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.Google_inter_onclick_ads;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.activity.Setting_Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The tests' traces rely on these defaults: with threshold 2, a counted request shows an
        // ad only once the counter reaches 3, and adStatus equal to noAdValue (3) stops both
        // loading and showing.
        AdRequest.fill = true;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.noAdValue = 3;
        InterstitialAdManager.threshold = 2;
        InterstitialAdManager.cooldownMillis = 30000;
        InterstitialAdManager.showCounter = 0;
        InterstitialAdManager.adStatus = 0;
        InterstitialAdManager.firstTime = false;
        InterstitialAdManager.cooldown = false;
        InterstitialAdManager.adLoadFailed = false;
        AppOpenManagerNew.skipNextAd = false;
        AppOpenManagerNew.appOpenAd = null;
        Google_inter_onclick_ads.progressDialog = null;
        MainApplication.activityPaused = false;
        YandexMetrica.events.clear();
        // Installs the lifecycle-process provider so that process-wide foreground and background
        // events are dispatched, which the app-open ad test needs.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.daldelin.highqulityvideodownload.lifecycle-process");
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        AdRequest.fill = false;
        controller.pause().stop().destroy();
        // Idling a simulated second lets delayed main-looper work, such as the process lifecycle's
        // deferred stop, run now instead of inside the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the load finish on the main looper and fails the test if the manager holds no ad
     * afterwards.
     */
    private InterstitialAd loadInterstitial() {
        InterstitialAdManager.loadAd(activity);
        idle();
        assertNotNull(InterstitialAdManager.interstitialAd);
        return InterstitialAdManager.interstitialAd;
    }

    @Test
    public void firstRequestShowsAtOnceThenCooldownHoldsCountedRequests() {
        InterstitialAd first = loadInterstitial();
        // The first request shows at once although the counter is 0; showing raises adStatus to 1
        // and sets firstTime, and sets skipNextAd while the ad is up.
        InterstitialAdManager.showAd(activity, "home");
        idle();
        assertEquals(1, InterstitialAdManager.adStatus);
        assertEquals(0, InterstitialAdManager.showCounter);
        assertTrue(InterstitialAdManager.firstTime);
        assertTrue(AppOpenManagerNew.skipNextAd);

        // Dismissal starts the cooldown, clears skipNextAd and loads a new ad object for the next
        // show.
        first.dismiss();
        idle();
        assertTrue(InterstitialAdManager.cooldown);
        assertFalse(AppOpenManagerNew.skipNextAd);
        assertNotNull(InterstitialAdManager.interstitialAd);
        assertNotSame(first, InterstitialAdManager.interstitialAd);

        // During the cooldown, requests are only counted: three calls leave adStatus at 1 and the
        // counter at 3.
        for (int i = 0; i < 3; i++) {
            InterstitialAdManager.showAd(activity, "home");
        }
        idle();
        assertEquals(1, InterstitialAdManager.adStatus);
        assertEquals(3, InterstitialAdManager.showCounter);

        // After the full 30000 ms the cooldown ends; the next request finds counter 3 above
        // threshold 2, shows the ad (adStatus 2) and resets the counter to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        assertFalse(InterstitialAdManager.cooldown);
        InterstitialAdManager.showAd(activity, "home");
        idle();
        assertEquals(2, InterstitialAdManager.adStatus);
        assertEquals(0, InterstitialAdManager.showCounter);
    }

    @Test
    public void countedRequestsShowOnlyAboveThreshold() {
        // With firstTime already true there is no immediate show, so every request is counted:
        // counts 1 and 2 are not above threshold 2, but the third is.
        InterstitialAdManager.firstTime = true;
        loadInterstitial();
        InterstitialAdManager.showAd(activity, "a");
        InterstitialAdManager.showAd(activity, "b");
        idle();
        assertEquals(0, InterstitialAdManager.adStatus);
        assertEquals(2, InterstitialAdManager.showCounter);

        InterstitialAdManager.showAd(activity, "c");
        idle();
        assertEquals(1, InterstitialAdManager.adStatus);
        assertEquals(0, InterstitialAdManager.showCounter);
    }

    @Test
    public void reachingTheLimitTurnsLoadingAndShowingOff() {
        // adStatus equal to noAdValue blocks the load outright and also stops showAd from counting
        // requests.
        InterstitialAdManager.adStatus = 3;
        InterstitialAdManager.loadAd(activity);
        idle();
        assertNull(InterstitialAdManager.interstitialAd);

        InterstitialAdManager.firstTime = true;
        InterstitialAdManager.showAd(activity, "home");
        assertEquals(0, InterstitialAdManager.showCounter);
    }

    @Test
    public void failedLoadIsRetriedOnTheNextRequest() {
        // A load without fill sets adLoadFailed; the next showAd sees the flag and loads again,
        // which now fills and clears it.
        AdRequest.fill = false;
        InterstitialAdManager.loadAd(activity);
        idle();
        assertTrue(InterstitialAdManager.adLoadFailed);

        AdRequest.fill = true;
        InterstitialAdManager.showAd(activity, "home");
        idle();
        assertNotNull(InterstitialAdManager.interstitialAd);
        assertFalse(InterstitialAdManager.adLoadFailed);
    }

    @Test
    public void onClickInterstitialHandsBackToTheCallerWithOrWithoutFill() {
        int[] completed = {0};
        Google_inter_onclick_ads.AdCallback callback = () -> completed[0]++;

        // Without fill, the callback runs as soon as the load fails.
        AdRequest.fill = false;
        Google_inter_onclick_ads.showInterstitial(activity, "unit", callback);
        idle();
        assertEquals(1, completed[0]);

        AdRequest.fill = true;
        // With fill, the callback waits for the ad's dismissal, which also clears the held ad;
        // this show counts toward the manager's adStatus.
        Google_inter_onclick_ads.showInterstitial(activity, "unit", callback);
        idle();
        assertEquals(1, completed[0]);
        assertEquals(1, InterstitialAdManager.adStatus);
        Google_inter_onclick_ads.interstitialAd.dismiss();
        assertEquals(2, completed[0]);
        assertNull(Google_inter_onclick_ads.interstitialAd);

        // An ad that arrives while the screen is paused waits unshown; the caller goes on.
        MainApplication.activityPaused = true;
        Google_inter_onclick_ads.showInterstitial(activity, "unit", callback);
        idle();
        assertEquals(3, completed[0]);
        assertFalse(AppOpenManagerNew.skipNextAd);

        // At the limit of shown ads nothing loads; the caller goes on.
        InterstitialAdManager.adStatus = InterstitialAdManager.noAdValue;
        // No idle is needed: at the limit the callback runs synchronously inside showInterstitial.
        Google_inter_onclick_ads.showInterstitial(activity, "unit", callback);
        assertEquals(4, completed[0]);
        assertFalse(AppOpenManagerNew.skipNextAd);
    }

    @Test
    public void appOpenAdIsShownOnReturnToForeground() {
        // Building the manager with the application loads an app-open ad but does not show it yet.
        new AppOpenManagerNew(MainApplication.getInstance());
        idle();
        assertNotNull(AppOpenManagerNew.appOpenAd);
        assertFalse(YandexMetrica.events.contains("AppOpenManager_onAdShowed"));

        controller.pause().stop();
        // The one-second idle covers the process lifecycle's delay before it reports the app as
        // stopped, so that resuming counts as a return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        idle();
        assertTrue(YandexMetrica.events.contains("AppOpenManager_onAdShowed"));
    }

    @Test
    public void screenOpensWithItsBannerSlotEmptyWhenNoAdFills() {
        // With no fill, the settings screen keeps its ad container visible, adds no banner view
        // and logs the failure event.
        AdRequest.fill = false;
        ActivityController<Setting_Activity> settings = Robolectric.buildActivity(Setting_Activity.class).setup();
        idle();
        ViewGroup slot = settings.get().findViewById(R.id.ll_banner);
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.add_lay).getVisibility());
        assertEquals(0, slot.getChildCount());
        assertTrue(YandexMetrica.events.contains("Banner_onAdFailedToLoad"));
        settings.pause().stop().destroy();
    }
}
