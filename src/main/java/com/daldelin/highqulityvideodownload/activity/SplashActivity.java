/*
 * Shows a pulsing logo while it checks connectivity, restores stored ad-unit ids, fetches remote
 * configuration over HTTP, and then routes the user to a language screen on first launch or to the
 * home screen otherwise. Before routing it may show an app-open ad or a forced update dialog. All
 * coordination runs through static flags on AppPrefs, SplashOpenAds, AdConfigLoader and
 * InterstitialAdManager, and onCreate resets these flags before anything else runs.
 * startSplashFlow builds the service proxy, sends the config request and posts splashRunnable;
 * onPause cancels that runnable, and onResume reposts it or reruns the flow. A registered network
 * callback shows or hides a no-network dialog as connectivity changes.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.Ads.SplashOpenAds;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.AdConfigLoader;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import androidx.activity.result.ActivityResultLauncher;
import com.daldelin.highqulityvideodownload.AnalyticsHelper;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.AppUpdateState;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.CallPlatform;
import com.daldelin.highqulityvideodownload.ConfigCallback;
import com.daldelin.highqulityvideodownload.ConfigLoadTask;
import com.daldelin.highqulityvideodownload.DialogDismissListener;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.JsonConverterFactory;
import com.daldelin.highqulityvideodownload.JsonMapper;
import com.daldelin.highqulityvideodownload.LogBuilder;
import com.daldelin.highqulityvideodownload.MobileDataClickListener;
import com.daldelin.highqulityvideodownload.ServiceClient;
import com.daldelin.highqulityvideodownload.RestartClickListener;
import com.daldelin.highqulityvideodownload.ServiceInvocationHandler;
import com.daldelin.highqulityvideodownload.SettingsResultCallback;
import com.daldelin.highqulityvideodownload.SplashAdCallback;
import com.daldelin.highqulityvideodownload.SplashOpenAdLoadCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import com.daldelin.highqulityvideodownload.UrlSource;
import com.daldelin.highqulityvideodownload.WifiClickListener;
import com.daldelin.highqulityvideodownload.WindowUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Set true whenever showNoNetworkDialog finds the dialog hidden, even when the splash has
     * finished and the dialog is not actually shown. Cleared by dismissNoNetworkDialog and by
     * onCreate.
     */
    public static boolean networkDialogShown;
    /**
     * The most recently created splash activity. openMainScreen navigates only while this is
     * non-null and not finishing, and loadNativeAd uses it as its context, so both must run after
     * onCreate has assigned it.
     */
    public static SplashActivity instance;
    public static boolean wasPaused; // true when paused, false when resumed
    /**
     * Delay before splashRunnable fires when the flow starts or restarts: 15000 ms is 15 seconds.
     * A resume after the config has loaded reposts with 3000 ms instead.
     */
    public int splashDelayMillis = 15000;
    public ValueAnimator logoAnimator;
    /**
     * Set true only when dismissNoNetworkDialog actually hides the dialog. onAvailable and an
     * offline onResume reset it to false.
     */
    public boolean dialogDismissed;
    public ImageView logoView;
    public Dialog noNetworkDialog;

    public Dialog updateDialog;

    /**
     * Kept in fields so onPause can remove the pending runnable and onResume can repost the same
     * one. Each startSplashFlow call replaces both fields.
     */
    public Handler splashHandler;
    public Runnable splashRunnable;
    /**
     * Becomes 100 when the write-settings screen is launched; onActivityResult compares against
     * the literal 100.
     */
    public int settingsRequestCode = -1;
    /**
     * Registered only in onCreate's fallback path, so it stays null when requestNetwork succeeds.
     * onActivityResult relaunches settings only if this is non-null.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = null;

    /**
     * Registered through requestNetwork in onCreate, or again after the settings screen returns,
     * and unregistered in onDestroy. Its methods only show or hide the no-network dialog; they
     * never start the splash flow.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {


        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            new StringBuilder().append("onAvailable: ").append(network);
            // Connectivity callbacks arrive off the main thread, so dialog work is posted to the
            // UI thread. It is skipped once the activity is finishing.
            if (!SplashActivity.this.isFinishing()) {
                SplashActivity.this.runOnUiThread(() -> {
                    dismissNoNetworkDialog();
                    // dismissNoNetworkDialog has just set this flag true, so resetting it here
                    // means a dismissal caused by a returning network leaves it false, unlike a
                    // dismissal from onPause.
                    SplashActivity.this.dialogDismissed = false;
                });
            }

        }


        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);

        }


        @Override
        public void onLost(Network network) {
            super.onLost(network);
            new StringBuilder().append("onLost: ").append(network);
            if (!SplashActivity.this.isFinishing()) {
                // showNoNetworkDialog does nothing if the dialog is already visible or the splash
                // has finished.
                SplashActivity.this.runOnUiThread(() -> showNoNetworkDialog());
            }

        }


    };

    /**
     * Navigates at most once per splash: mainScreenOpened blocks a second call from the timer or
     * an ad callback. The liveness check uses the static instance rather than the argument. First
     * launch goes to LanguageActivity with extra check=0; later launches go to HomeScreenActivity
     * with CLEAR_TOP. Both paths finish the splash.
     */
    public static void openMainScreen(final SplashActivity activity) {
        Objects.requireNonNull(activity);
        // Set before the guards, so even a skipped navigation marks the splash finished. That flag
        // also suppresses the no-network dialog and the ad branch of splashRunnable.
        SplashOpenAds.splashFinished = true;

        if (!SplashOpenAds.mainScreenOpened) {
            if (instance != null && !instance.isFinishing()) {
                SplashOpenAds.mainScreenOpened = true;
                YandexMetrica.reportEvent("SplashAct_intent_Mainact");
                if (AnalyticsHelper.getInstance(activity).isFirstLaunch()) {
                    // Clears the skipNextAd flag that onCreate, onPause and onResume set to true
                    // while the splash is up.
                    AppOpenManagerNew.skipNextAd = false;
                    Intent intent = new Intent(activity, LanguageActivity.class);
                    intent.putExtra("check", 0);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    AppOpenManagerNew.skipNextAd = false;
                    AppPrefs.bannerAdShown = true;
                    final Intent intent2 = new Intent(activity, HomeScreenActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent2);
                    activity.finish();
                }
            }


        }
    }

    /**
     * Allows one native ad load at a time: it returns early while either interstitialAdLoaded or
     * nativeAdLoaded is true. On success the ad is stored in AppPrefs.nativeAd. A click clears the
     * ad and reloads with nativeAdUnitId unless appOpenAdShowing is set.
     */
    public static void loadNativeAd(String adUnitId) {
        if (AppPrefs.interstitialAdLoaded || AppPrefs.nativeAdLoaded) {
            return;
        }

        AppPrefs.nativeAdLoaded = true;
        AppPrefs.appOpenAdShowing = true;


        // Uses the static instance as context, so this must run after a splash activity has been
        // created.
        AdLoader adLoader = new AdLoader.Builder(instance, adUnitId)
                .forNativeAd(nativeAd -> {
                    // Populate the native ad view with the loaded native ad


                    AppPrefs.interstitialAdLoaded = true;
                    AppPrefs.appOpenAdShowing = false;

                    AppPrefs.nativeAd = nativeAd;
                    // If the language screen's views do not exist yet, the ad is only stored in
                    // AppPrefs.nativeAd and is not drawn here.
                    if (LanguageActivity.nativeAdFrame != null && LanguageActivity.bigSpaceText != null) {
                        LanguageActivity.populateNativeAd(LanguageActivity.nativeAdFrame, SplashActivity.instance);
                    }


                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AppPrefs.nativeAd = null;
                        AppPrefs.interstitialAdLoaded = false;
                        AppPrefs.nativeAdLoaded = false;
                        if (!AppPrefs.appOpenAdShowing) {
                            loadNativeAd(AppPrefs.nativeAdUnitId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.getMessage();
                        AppPrefs.nativeAd = null;
                        AppPrefs.interstitialAdLoaded = false;

                        // Only the first failure, when appOpenAdLoaded is still false, re-enables
                        // loading. After that, nativeAdLoaded stays true and the guard at the top
                        // returns early on every later call.
                        if (!AppPrefs.appOpenAdLoaded) {
                            AppPrefs.nativeAdLoaded = false;
                            AppPrefs.appOpenAdLoaded = true;
                        }


                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();


                    }
                })
                .build();
        Bundle extras = new Bundle();
        // The request carries the max_ad_content_rating extra set to AppPrefs.contentRating,
        // attached for AdMobAdapter.
        AdRequest adRequest = AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras);
        adLoader.loadAd(adRequest);

    }

    /**
     * Returns false when there is no active network, or when the service lookup or query throws
     * (the exception is only printed). A network that is still connecting counts as connected.
     */
    public static boolean isNetworkConnected(Context context) {

        NetworkInfo activeNetwork = null;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = connMgr.getActiveNetworkInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConnected;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The screen is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.app_backgropund));

        MainApplication.firebaseAnalytics.logEvent("Splash_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Splash_Act_onCreate");
        instance = this;

        // Resets interstitial pacing on every splash creation: a 30000 ms (30 s) cooldown, a
        // threshold of 3, and all counters and flags zeroed.
        InterstitialAdManager.noAdValue = 1;
        InterstitialAdManager.cooldownMillis = 30000;
        InterstitialAdManager.threshold = 3;

        InterstitialAdManager.firstTime = false;
        InterstitialAdManager.adStatus = 0;
        InterstitialAdManager.showCounter = 0;
        InterstitialAdManager.cooldown = false;

        // Resets the splash and ad flags. In particular, mainScreenOpened=false lets
        // openMainScreen navigate again for this activity.
        AppOpenManagerNew.skipNextAd = true;
        SplashOpenAds.splashFinished = false;
        SplashOpenAds.mainScreenOpened = false;
        SplashOpenAds.appOpenAd = null;
        AppPrefs.bannerAdShown = false;
        AppPrefs.bannerAdLoading = false;
        AppPrefs.interstitialLoadStarted = false;
        networkDialogShown = false;

        wasPaused = false;

        // While loadedOnce stays false, a resume after a pause reruns the whole startSplashFlow
        // instead of just reposting the runnable.
        AdConfigLoader.loadedOnce = false;
        AppPrefs.splashAdShown = false;


        logoView = findViewById(R.id.ic_logo);
        ImageView separateText = findViewById(R.id.text);


        logoAnimator = ValueAnimator.ofFloat(1f, 0.8f); // Scale to 80%, then back to 100%
        logoAnimator.setDuration(1000); // Animation duration in milliseconds

        // Add an update listener to apply the scale changes
        logoAnimator.addUpdateListener(animation -> {
            float scaleValue = (float) animation.getAnimatedValue();
            logoView.setScaleX(scaleValue);
            logoView.setScaleY(scaleValue);
        });

        // Set repeat count to 5
        logoAnimator.setRepeatCount(5);
        // A repeat count of 5 gives six one-second passes alternating 1→0.8 and 0.8→1, so the logo
        // settles at full size after about six seconds.
        logoAnimator.setRepeatMode(ValueAnimator.REVERSE); // Scale animation will reverse each time

        // Start the animation
        logoAnimator.start();

        AppPrefs appPrefs = AppPrefs.instance;
        // The preferences object is created lazily here if no earlier code has set it.
        if (appPrefs.preferences == null) {
            appPrefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // Stored ad-unit ids are copied into the static fields only once the firsttime_load
        // preference is true; otherwise those fields are left untouched here.
        if (appPrefs.preferences.getBoolean("firsttime_load", false)) {

            MainApplication.firebaseAnalytics.logEvent("Splash_Act_Preffrences", new Bundle());
            YandexMetrica.reportEvent("Splash_Act_Preffrences");
            AppPrefs.resumeAppOpenAdUnitId = AppPrefs.instance.getStringPref(this, "APPOPENADS");

            AppPrefs.interstitialAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_INTER_ADS");

            AppPrefs.nativeAdUnitId = AppPrefs.instance.getStringPref(this, "LANGUAGE_GOOGLE_NATIVE_BANNER");
            AppPrefs.mainNativeAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_NATIVE_SMALL_MAIN");
            AppPrefs.exitDialogNativeAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_NATIVE_SMALL_EXITDIALOG");
            AppPrefs.howToUseNativeAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_NATIVE_SMALL_HOWTOUSE");
            AppPrefs.favouriteBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_FAV_ACT");
            AppPrefs.galleryBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_GALLERY_ACT");
            AppPrefs.homeBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_HOME_ACT");
            AppPrefs.settingBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_SETTING_ACT");
            AppPrefs.bannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_PERMISSION");
            AppPrefs.videoDownloadBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_VD_ACT");
            AppPrefs.videoPlayerBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_VD_PLAY_ACT");
            AppPrefs.whatsAppBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_WP_ACT");
            AppPrefs.whatsAppImageBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_WP_IMG_ACT");
            AppPrefs.whatsAppVideoBannerAdUnitId = AppPrefs.instance.getStringPref(this, "GOOGLE_BANNER_WP_VIDEO_ACT");


        }


        ViewGroup rootView = findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The dialog layout is inflated against the content root without attaching it, so its
        // layout params resolve. The dialog then owns the view.
        View dialogView = inflater.inflate(R.layout.my_dialog, rootView, false);

        noNetworkDialog = new Dialog(this);
        noNetworkDialog.setContentView(dialogView);
        noNetworkDialog.setCanceledOnTouchOutside(false);
        noNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noNetworkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        TextView wifiOption = dialogView.findViewById(R.id.wifi);
        TextView mobileDataOption = dialogView.findViewById(R.id.mobiledata);


        wifiOption.setOnClickListener(new WifiClickListener(this));
        mobileDataOption.setOnClickListener(new MobileDataClickListener(this));
        // Both option listeners and the dismiss listener receive this activity.
        noNetworkDialog.setOnDismissListener(new DialogDismissListener(this));

        // This first check counts as online only an active network of type Wi-Fi or mobile. Any
        // other type, or no network at all, takes the offline branch.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Objects.toString(networkInfo);
        boolean isOnline = false;
        if (networkInfo != null) {
            networkInfo.getType();
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isOnline = true;
            }
        } else {
            // No network connection
            isOnline = false;
        }


        // When offline, only the dialog is shown. Because onAvailable merely hides the dialog, the
        // flow then starts from onResume after a pause that finds a network.
        if (isOnline) {

            startSplashFlow(splashDelayMillis);
            MainApplication.firebaseAnalytics.logEvent("Splash_Act_Online_USers", new Bundle());
            YandexMetrica.reportEvent("Splash_Act_Online_USers");

        } else {

            showNoNetworkDialog();
            MainApplication.firebaseAnalytics.logEvent("Splash_Act_Offline_USers", new Bundle());
            YandexMetrica.reportEvent("Splash_Act_Offline_USers");

        }


        // Asks for an internet-capable Wi-Fi or cellular network so networkCallback reports gains
        // and losses. If the call throws, control falls through to opening the write-settings
        // screen for this package.
        try {
            NetworkRequest.Builder builder;
            builder = new NetworkRequest.Builder();

            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            ConnectivityManager connectivityManager2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager2.requestNetwork(builder.build(), networkCallback);
        } catch (Exception e) {
            // registerForActivityResult must run before the activity is started, which holds
            // inside onCreate. The inner catch repeats the same steps once more.
            try {
                e.printStackTrace();
                settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this));
                final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                settingsRequestCode = 100;
                if (settingsLauncher != null) settingsLauncher.launch(intent, null);
            } catch (Exception e2) {
                e2.printStackTrace();
                settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this));
                final Intent intent2 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent2.setData(Uri.parse("package:" + getPackageName()));
                settingsRequestCode = 100;
                if (settingsLauncher != null) settingsLauncher.launch(intent2, null);
            }
        }
    }

    /**
     * Runs on every online start and on every resume before the config has loaded. It builds the
     * HTTP service, sends the config request, and schedules splashRunnable after timeoutMs.
     */
    public final void startSplashFlow(int timeoutMs) {


        // SplashOpenAds is constructed at most once between onCreate resets. The instance is not
        // kept here, so any effect comes from its constructor.
        if (!AppPrefs.bannerAdLoading) {
            AppPrefs.bannerAdLoading = true;
            SplashOpenAds splashOpenAds = new SplashOpenAds(MainApplication.instance, this);
        }

        updateDialog = new Dialog(this);

        AppUpdateState previousService = AdConfigLoader.configService;
        AdConfigLoader.analytics = FirebaseAnalytics.getInstance(this);


        AdConfigLoader.analytics.logEvent("GETADSKEY_LOADDATA", new Bundle());


        // The config task is posted to AdConfigLoader's main-thread handler and runs after the
        // current message finishes.
        AdConfigLoader.pendingTask = new ConfigLoadTask();
        AdConfigLoader.mainHandler.post(AdConfigLoader.pendingTask);
        System.currentTimeMillis();


        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MINUTES;
        // Connect, write and read timeouts are each five minutes.
        clientBuilder.connectTimeout(5L, unit).writeTimeout(5L, unit).readTimeout(5L, unit);
        OkHttpClient okHttpClient = clientBuilder.build();
        ServiceClient.Builder builder = new ServiceClient.Builder();
        // The base URL comes from the config.base.url system property, with a built-in default. It
        // must parse and end in a slash: a path ending in api/ has segments ending with "", which
        // passes, while one ending in api has last segment "api" and throws.
        String configUrl = System.getProperty("config.base.url", "http://203.0.113.10/firebasev2/api/");
        HttpUrl baseUrl = HttpUrl.parse(configUrl);
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + configUrl);
        }
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        builder.urlSource = new UrlSource(builder, baseUrl);
        JsonMapper jsonMapper = new JsonMapper();
        JsonConverterFactory jsonConverterFactory = new JsonConverterFactory(jsonMapper);
        builder.converterFactories.add(jsonConverterFactory);
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.client = okHttpClient;
        if (builder.urlSource == null) {
            throw new IllegalStateException("Base URL required.");
        }
        // The builder's own call adapter factories come first, and the platform default is
        // appended after them.
        ArrayList callAdapterFactories = new ArrayList<>(builder.callAdapterFactories);


        CallPlatform platform = CallPlatform.instance;
        callAdapterFactories.add(platform.defaultCallAdapterFactory(null));
        ArrayList converterFactories = new ArrayList<>(builder.converterFactories);
        ServiceClient retrofit = new ServiceClient(okHttpClient, builder.urlSource, converterFactories, callAdapterFactories, null, false);
        // AppUpdateState must be an interface with no superinterfaces; otherwise this throws
        // before any request is made.
        Class<?> service = AppUpdateState.class;

        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        } else {
            // When eager validation is on, every non-default method is parsed now, so declaration
            // errors surface here rather than on the first call.
            if (retrofit.validateEagerly) {
                for (Method method : service.getDeclaredMethods()) {
                    if (!platform.isDefaultMethod(method)) {
                        retrofit.loadServiceMethod(method);
                    }
                }
            }

            ServiceInvocationHandler invocationHandler = new ServiceInvocationHandler(retrofit, service);
            // The dynamic proxy routes each AppUpdateState call through ServiceInvocationHandler.
            // It replaces any service stored by an earlier run.
            AdConfigLoader.configService = (AppUpdateState) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, invocationHandler);
        }


        AdConfigLoader.activity = this;
        // The body is {"package_name": <this package>}. A JSONException is only printed, and the
        // request is still sent.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("package_name", AdConfigLoader.activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = jsonBody.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        // The request is asynchronous; ConfigCallback receives this activity and handles the
        // reply.
        AdConfigLoader.configService.fetchConfig(requestBody).enqueue(new ConfigCallback(this));


        // A no-argument Handler binds to the calling thread's looper, which is the main thread
        // here, so the runnable runs on the UI thread.
        splashHandler = new Handler();

        splashRunnable = new Runnable() {
            @Override
            public void run() {

                // With no network when the timer fires, the dialog is shown (unless finishing) and
                // no navigation happens.
                if (isNetworkConnected(SplashActivity.this)) {
                    Objects.toString(splashRunnable);

                    // AppPrefs.updateNow must be non-null here. The value "yes" shows a
                    // non-cancelable update dialog instead of navigating.
                    if (AppPrefs.updateNow.equals("yes")) {

                        // Marking the splash finished keeps the no-network dialog hidden and skips
                        // the ad branch on any later run.
                        SplashOpenAds.splashFinished = true;
                        SplashActivity activity = SplashActivity.this;


                        Objects.requireNonNull(activity);
                        YandexMetrica.reportEvent("SplashActivity Show_AppUpdateDialog");
                        activity.updateDialog = new Dialog(activity);
                        activity.updateDialog.setContentView(R.layout.dialog_update);
                        activity.updateDialog.getWindow().setGravity(Gravity.CENTER);
                        activity.updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        WindowUtils.setBackgroundColor(Color.TRANSPARENT, activity.updateDialog.getWindow());
                        activity.updateDialog.setCancelable(false);
                        activity.updateDialog.show();
                        activity.updateDialog.findViewById(R.id.lytDialog).setOnClickListener(new RestartClickListener(activity, 0));
                        // Both the dialog body and its update button use RestartClickListener,
                        // with modes 0 and 1.
                        activity.updateDialog.findViewById(R.id.tvUpdateApp).setOnClickListener(new RestartClickListener(activity, 1));

                    } else {

                        // Routing order: skipSplashAd wins; then an available ad with
                        // splashAppOpenShow "yes" that has not been shown; otherwise
                        // openMainScreen directly.
                        if (SplashOpenAds.skipSplashAd) {
                            openMainScreen(SplashActivity.this);

                        } else {


                            if (SplashOpenAds.isAdAvailable()) {

                                // matches treats "yes" as a regex that must match the whole
                                // string, which behaves like equals for this literal.
                                if (AppPrefs.splashAppOpenShow.matches("yes")) {
                                    if (!AppPrefs.splashAdShown) {


                                        SplashActivity activity = instance;
                                        String appPrefsAppOpenAdUnitId = AppPrefs.appOpenAdUnitId;
                                        // If the splash has already finished, this runnable
                                        // neither shows an ad nor navigates.
                                        if (!SplashOpenAds.splashFinished) {


                                            // This branch is entered only after isAdAvailable()
                                            // returned true, so normally the else path shows the
                                            // cached ad. The load path runs only if availability
                                            // changed between the two checks.
                                            if (!SplashOpenAds.isAdAvailable()) {

                                                if (!SplashOpenAds.adLoading) {


                                                    if (!SplashOpenAds.isAdAvailable()) {

                                                        // adLoading is set before the request so overlapping
                                                        // runs do not start a second load.
                                                        SplashOpenAds.adLoading = true;
                                                        Bundle extras = new Bundle();
                                                        AdRequest adRequest = AdRequestBuilder.build(extras, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, extras);
                                                        AppOpenAd.load(SplashOpenAds.application, appPrefsAppOpenAdUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new SplashOpenAdLoadCallback(activity));

                                                    }

                                                }


                                            } else {

                                                // The content callback is attached before show so
                                                // that every full-screen event from this ad reaches
                                                // SplashAdCallback.
                                                SplashOpenAds.appOpenAd.setFullScreenContentCallback(new SplashAdCallback(activity));
                                                SplashOpenAds.appOpenAd.show(activity);

                                            }


                                        }


                                    } else {


                                        openMainScreen(SplashActivity.this);


                                    }

                                } else {

                                    openMainScreen(SplashActivity.this);


                                }

                            } else {


                                openMainScreen(SplashActivity.this);


                            }

                        }
                    }

                } else {
                    Objects.toString(splashRunnable);
                    if (SplashActivity.this.isFinishing()) {
                        return;
                    }
                    Objects.toString(splashRunnable);
                    showNoNetworkDialog();
                }


            }
        };
        // Only the runnable from the latest call is stored in splashRunnable, so onPause can
        // remove only that one.
        splashHandler.postDelayed(splashRunnable, timeoutMs);
    }

    /**
     * Request code 100 marks a return from the write-settings screen. The network request is
     * retried, and settings are relaunched on failure only if the launcher exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {

            try {
                NetworkRequest.Builder builder;
                builder = new NetworkRequest.Builder();

                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.requestNetwork(builder.build(), networkCallback);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    settingsRequestCode = 100;
                    if (settingsLauncher != null) settingsLauncher.launch(intent, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    settingsRequestCode = 100;
                    if (settingsLauncher != null) settingsLauncher.launch(intent, null);
                }
            }
        }
    }


    /**
     * The flag is set even when splashFinished suppresses showing the dialog, so it records the
     * request rather than the dialog's visibility.
     */
    public void showNoNetworkDialog() {
        if (noNetworkDialog != null && !noNetworkDialog.isShowing()) {


            networkDialogShown = true;

            if (SplashOpenAds.splashFinished) {
            } else {
                noNetworkDialog.show();
            }


        }
    }


    /**
     * This does nothing unless the dialog is currently showing, so dialogDismissed changes only on
     * a real dismissal.
     */
    public void dismissNoNetworkDialog() {
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            networkDialogShown = false;
            noNetworkDialog.dismiss();
            dialogDismissed = true;

        }
    }

    /**
     * Opens AppPrefs.playStoreLink with a view intent. If that throws, it retries through the main
     * browser selector; the second startActivity is not wrapped in a try.
     */
    public void openBrowser() {

        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppPrefs.playStoreLink));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            final String url = AppPrefs.playStoreLink;
            Intent selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            final Intent browserIntent = selectorIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        }

    }


    /**
     * super is not called, so back only logs both analytics events and leaves the splash open.
     */
    @Override
    public void onBackPressed() {
        MainApplication.firebaseAnalytics.logEvent("SplashAct_onBack", new Bundle());
        YandexMetrica.reportEvent("SplashAct_onBack");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.firebaseAnalytics.logEvent("SplashAct_onDestroy", new Bundle());
        YandexMetrica.reportEvent("SplashAct_onDestroy");
        // Drops the cached app-open ad so a later splash starts without one.
        SplashOpenAds.appOpenAd = null;
        try {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e) {
            // requestNetwork failed in onCreate, so there is nothing to unregister.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogBuilder.start("onPause:::: ").append(splashHandler);
        // onResume calls start() rather than resume(), so the pulse starts over instead of
        // continuing.
        logoAnimator.pause();
        MainApplication.firebaseAnalytics.logEvent("SplashAct_onpause", new Bundle());
        YandexMetrica.reportEvent("SplashAct_onpause");
        // skipNextAd is kept true while the splash is paused or visible; only openMainScreen
        // clears it.
        AppOpenManagerNew.skipNextAd = true;

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // Both dialogs are closed, and the pending runnable is removed below, so nothing navigates
        // while the splash is in the background.
        dismissNoNetworkDialog();
        wasPaused = true;


        if (splashHandler != null && splashRunnable != null) {
            splashHandler.removeCallbacks(splashRunnable);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        logoAnimator.start();
        MainApplication.firebaseAnalytics.logEvent("SplashAct_onResume", new Bundle());
        YandexMetrica.reportEvent("SplashAct_onResume");
        AppOpenManagerNew.skipNextAd = true;

        // Acts only after a pause. The first onResume after onCreate finds wasPaused false and
        // leaves the flow from onCreate running.
        if (wasPaused) {
            wasPaused = false;


            // If the config has not loaded yet, the whole flow is rebuilt when the network is up.
            // Without a network, the dialog is shown and the flag is reset.
            if (!AdConfigLoader.loadedOnce) {
                if (isNetworkConnected(this)) {

                    dismissNoNetworkDialog();
                    startSplashFlow(splashDelayMillis);


                } else {
                    dialogDismissed = false;

                    showNoNetworkDialog();


                }


            } else {

                if (splashHandler != null && splashRunnable != null) {
                    // After a pause with the config already loaded, the existing runnable is
                    // reposted with a shorter 3000 ms (3 s) delay instead of the 15 s default.
                    splashHandler.postDelayed(splashRunnable, 3000);
                } else {
                    startSplashFlow(splashDelayMillis);
                }


            }
        }
    }
}
