/*
 * Covers process start and the splash screen against a local ConfigServer serving this package's
 * key/value list. SplashActivity fetches the config and sets AppPrefs, ad settings and preferences
 * from it; it shows a no-network dialog while offline and an update dialog when "updatenow" is
 * "yes"; otherwise it starts the language screen on first launch and the home screen after that.
 * The app keeps its state in static fields, so each test saves them first and restores them after.
 * Background work is waited for with awaitConfig and runFor, which mix short real sleeps with
 * main-looper idling.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.Ads.SplashOpenAds;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.LanguageActivity;
import com.daldelin.highqulityvideodownload.activity.SplashActivity;
import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;

import configserver.ConfigServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The config file is keyed by package name, so only entries under this key reach the app.
     */
    private static final String PACKAGE = "com.daldelin.highqulityvideodownload";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    /** The app keeps its state in statics, which outlive a test in Robolectric's sandbox. */
    private static final Class<?>[] STATIC_STATE = {AppPrefs.class, InterstitialAdManager.class, SplashOpenAds.class,
            AppOpenManagerNew.class, AdConfigLoader.class, SplashActivity.class};
    /**
     * Holds the value of each non-final static in STATIC_STATE before the test; final fields are
     * skipped because they cannot be set back.
     */
    private final Map<Field, Object> savedState = new HashMap<>();

    @Before
    public void freshProcessState() throws Exception {
        for (Class<?> type : STATIC_STATE) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    savedState.put(field, field.get(null));
                }
            }
        }
        // Each test gets its own AppPrefs and starts with "updatenow" at "no".
        AppPrefs.instance = new AppPrefs(app);
        AppPrefs.updateNow = "no";
    }

    @After
    public void restoreState() throws Exception {
        // Stopped first so no request reaches the server while the statics are being restored.
        if (server != null) {
            server.stop();
        }
        for (Map.Entry<Field, Object> entry : savedState.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /**
     * Writes {"<package>": [config]} to a temporary file, serves it and points the app at it
     * through the "config.base.url" system property. For example serve(PACKAGE, pair("updatenow",
     * "no")) serves one key/value object under the package.
     */
    private void serve(String packageName, String config) throws Exception {
        File data = folder.newFile("configs.json");
        Files.write(data.toPath(), ("{\"" + packageName + "\": [" + config + "]}").getBytes(StandardCharsets.UTF_8));
        server = new ConfigServer(data).start();
        System.setProperty("config.base.url", server.baseUrl());
    }

    /**
     * Builds one {"key":..., "value":...} entry; the key and value are inserted without escaping.
     */
    private static String pair(String key, String value) {
        return "{\"key\":\"" + key + "\",\"value\":\"" + value + "\"}";
    }

    /**
     * Starts a splash and waits until the config has loaded, or until awaitConfig stops waiting.
     */
    private SplashActivity launch() throws InterruptedException {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitConfig();
        return activity;
    }

    /**
     * Advances virtual time in 100 ms steps and sleeps 2 ms of real time at each step so
     * background threads can post their results; 16000 ms is 160 steps.
     */
    private static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void processStartSetsUpThemeAnalyticsPushAndPrefs() {
        // These values come from process start alone, before any activity runs.
        assertTrue(app instanceof MainApplication);
        assertEquals(app, MainApplication.getInstance());
        assertEquals(1, ThemeDelegate.defaultMode);
        assertNotNull(YandexMetrica.config);
        assertNotNull(OneSignal.appContext);
        assertNotNull(MainApplication.firebaseAnalytics);
        assertNotNull(AppPrefs.instance);
    }

    @Test
    public void servedConfigReachesAppPrefsInterstitialsAndPrefs() throws Exception {
        // "ginter_max_inter_ads_show" appears twice; "not a number" is not applied and the later
        // "7" is.
        serve(PACKAGE, pair("ginter_max_inter_ads_show", "not a number") + ","
                + pair("GOOGLE_INTER_ADS", "inter-served") + "," + pair("ginter_max_inter_ads_show", "7") + ","
                + pair("ginter_gapbetweentwointer", "5") + "," + pair("ginter_CountDownTimer", "45000") + ","
                + pair("updatenow", "no"));
        launch();

        assertTrue(AdConfigLoader.loadedOnce);
        assertEquals("inter-served", AppPrefs.interstitialAdUnitId);
        assertEquals(7, InterstitialAdManager.noAdValue);
        assertEquals(5, InterstitialAdManager.threshold);
        assertEquals(45000, InterstitialAdManager.cooldownMillis);
        assertEquals("inter-served", AppPrefs.instance.getStringPref(app, "GOOGLE_INTER_ADS"));
        // A successful load also marks "firsttime_load" in the preferences.
        assertTrue(AppPrefs.instance.getBooleanPref(app, "firsttime_load"));
    }

    @Test
    public void unreachableConfigKeepsDefaultsAndSplashStillLeaves() throws Exception {
        serve(PACKAGE, pair("GOOGLE_INTER_ADS", "never-read"));
        // The base URL still points at the stopped server, so the fetch fails.
        server.stop();
        server = null;
        String before = AppPrefs.interstitialAdUnitId;
        launch();
        // Without a config, the splash must still leave after its timers, and the defaults and
        // preferences stay untouched.
        runFor(16000);

        assertFalse(AdConfigLoader.loadedOnce);
        assertEquals(before, AppPrefs.interstitialAdUnitId);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("firsttime_load"));
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNetworkDialogUntilTheNetworkReturns() throws Exception {
        serve(PACKAGE, pair("updatenow", "no"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the splash treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity activity = launch();

        Dialog dialog = activity.noNetworkDialog;
        assertTrue(dialog.isShowing());
        assertFalse(AdConfigLoader.loadedOnce);
        dialog.findViewById(R.id.wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        dialog.findViewById(R.id.mobiledata).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network comes back: the info is restored first, then the callback fires, which loads
        // the config and closes the dialog.
        activity.networkCallback.onAvailable(ShadowNetwork.newInstance(1));
        awaitConfig();
        assertFalse(dialog.isShowing());
        assertTrue(AdConfigLoader.loadedOnce);
    }

    /**
     * Polls up to 200 times with a 10 ms sleep, about 2 s of real time, idling the main looper
     * each time until the config has loaded.
     */
    private static void awaitConfig() throws InterruptedException {
        for (int i = 0; i < 200 && !AdConfigLoader.loadedOnce; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void updateNowShowsUpdateDialogInsteadOfLeaving() throws Exception {
        serve(PACKAGE, pair("updatenow", "yes") + "," + pair("playstore_link", "market://details?id=" + PACKAGE));
        launch();
        assertTrue(AdConfigLoader.updateDialog.isShowing());
        // The update button opens the store link from "playstore_link".
        AdConfigLoader.updateDialog.findViewById(R.id.tvUpdateApp).performClick();
        assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());
        runFor(16000);

        // After the timers, a dialog is still shown instead of moving on to another screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the dialog's layout starts nothing; only the update button opens the store.
        dialog.findViewById(R.id.lytDialog).performClick();
        assertNull(nextStarted());
        dialog.findViewById(R.id.tvUpdateApp).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        assertNull(nextStarted());

        // A later splash shows the update dialog over itself.
        SplashActivity later = launch();
        assertTrue(AdConfigLoader.updateDialog.isShowing());
        // The update dialog is built on the newest splash, not on the first one.
        assertSame(later, ((ContextWrapper) AdConfigLoader.updateDialog.getContext()).getBaseContext());
    }

    @Test
    public void destroyedSplashStopsListeningToTheNetwork() throws Exception {
        serve(PACKAGE, pair("updatenow", "no"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        awaitConfig();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        assertTrue(connectivity.getNetworkCallbacks().contains(controller.get().networkCallback));
        // Destroying the activity must unregister the network callback it registered in setup.
        controller.pause().stop().destroy();
        assertFalse(connectivity.getNetworkCallbacks().contains(controller.get().networkCallback));
    }

    @Test
    public void firstLaunchGoesToLanguageAndLaterLaunchesHome() throws Exception {
        serve(PACKAGE, pair("updatenow", "no"));
        launch();
        runFor(16000);
        Intent first = nextStarted();
        assertEquals(LanguageActivity.class.getName(), first.getComponent().getClassName());
        // The first launch sends "check" 0 to the language screen.
        assertEquals(0, first.getIntExtra("check", -1));

        // Clearing the first-install flag turns the next launch into a later one.
        AnalyticsHelper.getInstance(app).editor.putBoolean("IS_FIRST_INSTALL_APP", false).commit();
        launch();
        runFor(16000);
        Intent later = nextStarted();
        assertEquals(HomeScreenActivity.class.getName(), later.getComponent().getClassName());
        // The home screen is started with CLEAR_TOP.
        assertTrue((later.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
