package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;

import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.Ads.SplashOpenAds;
import com.daldelin.highqulityvideodownload.activity.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared by the remote ad config flow as static fields. The activity field must be
 * set before parseConfigJson runs, because every preference write and every ad load below uses it
 * as the context.
 */
public class AdConfigLoader {
    public static int successTime = 0;
    public static Activity activity;
    public static Dialog updateDialog;
    public static AppUpdateState appUpdateState;
    public static FirebaseAnalytics analytics;
    public static Runnable pendingTask;
    public static boolean handlerEnabled = true;
    /**
     * new Handler() with no Looper binds to the Looper of the thread that first loads this class,
     * so that thread must have one (normally the main thread).
     */
    public static final Handler mainHandler = new Handler();
    public static String debugMarker = "AAAAA===>";
    public static boolean loadedOnce = false;

    /**
     * Expects a root object with a "data" array, where each element holds a "config" array of
     * {"key", "value"} objects. A missing field throws JSONException, which is caught below and
     * ends parsing at that point; assignments already made stay in place. Unknown keys are
     * ignored, and for a repeated key the last value wins.
     */
    public static void parseConfigJson(String jsonString) {
        try {
            JSONObject root = new JSONObject(jsonString);
            // If "data" is an empty array, no config is applied and applyConfig never runs.
            JSONArray dataArray = root.getJSONArray("data"); // Retrieve the "data" array

            System.currentTimeMillis();

            for (int d = 0; d < dataArray.length(); d++) {
                JSONObject dataObj = dataArray.getJSONObject(d);
                JSONArray dataPairsArray = dataObj.getJSONArray("config"); // Get config array for each data object

                int pairCount = dataPairsArray.length();
                for (int i = 0; i < pairCount; i++) {
                    JSONObject pairObj = dataPairsArray.getJSONObject(i);
                    String key = pairObj.getString("key");
                    String value = pairObj.getString("value");

                    // Each ad unit id is written to preferences only when it differs from the
                    // value already held in AppPrefs, so a repeated fetch with the same ids does
                    // no disk writes. The preference key is the same as the config key.
                    if (key.equals("SPLASH_APP_OPEN_ADS")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.appOpenAdUnitId)) {
                                AppPrefs.appOpenAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "SPLASH_APP_OPEN_ADS", AppPrefs.appOpenAdUnitId);
                            }
                        }
                    } else if (key.equals("APPOPENADS")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.appOpenAdUnitIdDebug)) {
                                AppPrefs.appOpenAdUnitIdDebug = value;
                                AppPrefs.getInstance().putStringPref(activity, "APPOPENADS", AppPrefs.appOpenAdUnitIdDebug);
                            }
                        }
                    } else if (key.equals("GOOGLE_INTER_ADS")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.interstitialAdUnitId)) {
                                AppPrefs.interstitialAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_INTER_ADS", AppPrefs.interstitialAdUnitId);
                            }
                        }
                    } else if (key.equals("LANGUAGE_GOOGLE_NATIVE_BANNER")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.nativeAdUnitId)) {
                                AppPrefs.nativeAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "LANGUAGE_GOOGLE_NATIVE_BANNER", AppPrefs.nativeAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_NATIVE_SMALL_HOWTOUSE")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.jollyNativeAdUnitId1)) {
                                AppPrefs.jollyNativeAdUnitId1 = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_NATIVE_SMALL_HOWTOUSE", AppPrefs.jollyNativeAdUnitId1);
                            }
                        }
                    } else if (key.equals("GOOGLE_NATIVE_SMALL_MAIN")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.jollyNativeAdUnitId2)) {
                                AppPrefs.jollyNativeAdUnitId2 = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_NATIVE_SMALL_MAIN", AppPrefs.jollyNativeAdUnitId2);
                            }
                        }
                    } else if (key.equals("GOOGLE_NATIVE_SMALL_EXITDIALOG")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.jollyNativeAdUnitId3)) {
                                AppPrefs.jollyNativeAdUnitId3 = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_NATIVE_SMALL_EXITDIALOG", AppPrefs.jollyNativeAdUnitId3);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_FAV_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdFourth)) {
                                AppPrefs.bannerAdUnitIdFourth = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_FAV_ACT", AppPrefs.bannerAdUnitIdFourth);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_GALLERY_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdFifth)) {
                                AppPrefs.bannerAdUnitIdFifth = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_GALLERY_ACT", AppPrefs.bannerAdUnitIdFifth);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_HOME_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdAlt)) {
                                AppPrefs.bannerAdUnitIdAlt = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_HOME_ACT", AppPrefs.bannerAdUnitIdAlt);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_PERMISSION")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitId)) {
                                AppPrefs.bannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_PERMISSION", AppPrefs.bannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_SETTING_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdThird)) {
                                AppPrefs.bannerAdUnitIdThird = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_SETTING_ACT", AppPrefs.bannerAdUnitIdThird);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_VD_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdSeventh)) {
                                AppPrefs.bannerAdUnitIdSeventh = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_VD_ACT", AppPrefs.bannerAdUnitIdSeventh);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_VD_PLAY_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdSixth)) {
                                AppPrefs.bannerAdUnitIdSixth = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_VD_PLAY_ACT", AppPrefs.bannerAdUnitIdSixth);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WP_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdEighth)) {
                                AppPrefs.bannerAdUnitIdEighth = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_WP_ACT", AppPrefs.bannerAdUnitIdEighth);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WP_IMG_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdNinth)) {
                                AppPrefs.bannerAdUnitIdNinth = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_WP_IMG_ACT", AppPrefs.bannerAdUnitIdNinth);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WP_VIDEO_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.bannerAdUnitIdTenth)) {
                                AppPrefs.bannerAdUnitIdTenth = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_WP_VIDEO_ACT", AppPrefs.bannerAdUnitIdTenth);
                            }
                        }
                    } else if (key.equals("ginter_max_inter_ads_show")) {
                        if (value != null) {
                            // A non-numeric value, for example "5s", keeps the current value.
                            // These three interstitial values are kept in memory only and are not
                            // written to preferences.
                            int newValue = pairObj.optInt("value", InterstitialAdManager.noAdValue);
                            if (newValue != InterstitialAdManager.noAdValue) {
                                InterstitialAdManager.noAdValue = newValue;
                            }
                        }
                    } else if (key.equals("ginter_gapbetweentwointer")) {
                        if (value != null) {
                            int newValue = pairObj.optInt("value", InterstitialAdManager.threshold);
                            if (newValue != InterstitialAdManager.threshold) {
                                InterstitialAdManager.threshold = newValue;
                            }
                        }
                    } else if (key.equals("ginter_CountDownTimer")) {
                        if (value != null) {
                            int newValue = pairObj.optInt("value", InterstitialAdManager.cooldownMillis);
                            if (newValue != InterstitialAdManager.cooldownMillis) {
                                InterstitialAdManager.cooldownMillis = newValue;
                            }
                        }
                    } else if (key.equals("firsttime")) {
                        if (value != null) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case;
                            // "yes", "1" or an empty string all give false.
                            InterstitialAdManager.firstTime = Boolean.parseBoolean(pairObj.getString("value"));
                        }
                    } else if (key.equals("online_splash_appopen")) {
                        if (value != null) {
                            AppPrefs.flagFifteen = pairObj.getString("value");
                            AppPrefs.getInstance().putStringPref(activity, "online_splash_appopen", AppPrefs.flagFifteen);
                        }
                    } else if (key.equals("splash_appopen_show")) {
                        if (value != null) {
                            AppPrefs.flagSeventeen = pairObj.getString("value");
                            AppPrefs.getInstance().putStringPref(activity, "splash_appopen_show", AppPrefs.flagSeventeen);
                        }
                    } else if (key.equals("splash_inter_show")) {
                        if (value != null) {
                            AppPrefs.flagEighteen = pairObj.getString("value");
                            AppPrefs.getInstance().putStringPref(activity, "splash_inter_show", AppPrefs.flagEighteen);
                        }
                    } else if (key.equals("updatenow")) {
                        if (value != null) {
                            AppPrefs.flagNineteen = pairObj.getString("value");
                        }
                    } else if (key.equals("playstore_link")) {
                        if (value != null) {
                            AppPrefs.adRequestTag = pairObj.getString("value");
                        }
                    } else if (key.equals("max_ad_content_rating")) {
                        if (value != null) {
                            AppPrefs.contentRating = pairObj.getString("value");
                        }
                    } else if (key.equals("splash_close_timer")) {
                        if (value != null) {
                            AppPrefs.flagOne = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Permission_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagNine = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Main_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagFour = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Exitdialog_Native_Ads")) {
                        if (value != null) {
                            AppPrefs.flagSix = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Howtouse_Native_Ads")) {
                        if (value != null) {
                            AppPrefs.flagSeven = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Main_Native_Ads")) {
                        if (value != null) {
                            AppPrefs.flagFive = pairObj.getString("value");
                        }
                    } else if (key.equals("show_favriteact_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagEight = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Galleryact_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagTen = pairObj.getString("value");
                        }
                    } else if (key.equals("show_VDACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagTwelve = pairObj.getString("value");
                        }
                    } else if (key.equals("show_VD_PlayAct_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagEleven = pairObj.getString("value");
                        }
                    } else if (key.equals("show_WPACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagThirteen = pairObj.getString("value");
                        }
                    } else if (key.equals("show_WP_IMAGEACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagFourteen = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Wp_VIDEOACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagSixteen = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Setting_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.flagThree = pairObj.getString("value");
                        }
                    } else if (key.equals("is_Lang_Native_Show")) {
                        if (value != null) {
                            AppPrefs.flagTwo = pairObj.getString("value");
                        }
                    }
                }

                // Runs once per element of "data", after that element's pairs are applied. With
                // two elements, the analytics event is logged twice and the ads are requested
                // twice, and the second run sees the values merged from both elements.
                applyConfig();
            }
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    // Applies the loaded config: update dialog, analytics event, native and splash ads, interstitial preload.
    private static void applyConfig() {
        // Marks that config has been applied at least once. The write happens only the first time.
        if (!AppPrefs.getInstance().getBooleanPref(activity, "firsttime_load")) {
            AppPrefs.getInstance().putBooleanPref(activity, "firsttime_load", true);
        }
        String app_open_debug = AppPrefs.appOpenAdUnitIdDebug;
        String openAdId = AppPrefs.appOpenAdUnitId;
        String nextId = AppPrefs.interstitialAdUnitId;
        String gougleLanguageId = AppPrefs.nativeAdUnitId;
        String mainScreenNative = AppPrefs.jollyNativeAdUnitId2;
        String mainHowToUse = AppPrefs.jollyNativeAdUnitId1;
        String exitDialog = AppPrefs.jollyNativeAdUnitId3;
        String googleBannerFavAct = AppPrefs.bannerAdUnitIdFourth;
        String GoogleBannerGallery_Act = AppPrefs.bannerAdUnitIdFifth;
        String GoogleBannerHome_Act = AppPrefs.bannerAdUnitIdAlt;
        String GoogleBannerPermission_Act = AppPrefs.bannerAdUnitId;
        String GoogleBannerSetting_Act = AppPrefs.bannerAdUnitIdThird;
        String GoogleBannerVD_Act = AppPrefs.bannerAdUnitIdSeventh;
        String GoogleBannerVDPlay_Act = AppPrefs.bannerAdUnitIdSixth;
        String GoogleBannerWA_Act = AppPrefs.bannerAdUnitIdEighth;
        String GoogleBannerWAImage_Act = AppPrefs.bannerAdUnitIdNinth;
        String GoogleBannerWAVideo_Act = AppPrefs.bannerAdUnitIdTenth;

        String online_splash_appopen = AppPrefs.flagFifteen;
        String splash_appopen_show = AppPrefs.flagSeventeen;
        String splash_inter_show = AppPrefs.flagEighteen;
        String updateFlag = AppPrefs.flagNineteen;
        String playStorePackage = AppPrefs.adRequestTag;
        String contentRating = AppPrefs.contentRating;
        String splash_close_timer = AppPrefs.flagOne;
        String show_Permission_Banner_Ads = AppPrefs.flagNine;
        String show_Main_Banner_Ads = AppPrefs.flagFour;
        String show_Main_Native_Ads = AppPrefs.flagFive;
        String show_favriteact_Banner_Ads = AppPrefs.flagEight;
        String show_Galleryact_Banner_Ads = AppPrefs.flagTen;
        String show_VDACT_Banner_Ads = AppPrefs.flagTwelve;
        String show_VD_PlayAct_Banner_Ads = AppPrefs.flagEleven;
        String show_WPACT_Banner_Ads = AppPrefs.flagThirteen;
        String show_WP_IMAGEACT_Banner_Ads = AppPrefs.flagFourteen;
        String show_Wp_VIDEOACT_Banner_Ads = AppPrefs.flagSixteen;
        String show_Setting_Banner_Ads = AppPrefs.flagThree;
        String is_Lang_Native_Show = AppPrefs.flagTwo;
        String show_Exitdialog_Native_Ads = AppPrefs.flagSix;
        String show_Howtouse_Native_Ads = AppPrefs.flagSeven;

        // The comparison is exact and case-sensitive: "Yes" or "YES" does not trigger the update
        // dialog.
        if (AppPrefs.flagNineteen.equals("yes")) {
            SplashOpenAds.isUpdateAvailable = true;
            boolean nativeAdLoaded = AppPrefs.jollyNativeAdLoaded1;
            // The dialog is held back while the activity is finishing, while a splash app-open ad
            // is on screen, or when jollyNativeAdLoaded1 is true. isUpdateAvailable is still set
            // in all of these cases.
            if (!activity.isFinishing() && !AppPrefs.jollyNativeAdLoaded1 && !SplashOpenAds.isShowingAd) {
                showUpdateDialog();
            }
        }

        analytics = FirebaseAnalytics.getInstance(activity);
        final Bundle bundle = new Bundle();
        // The event name carries successTime, so successTime 2 logs
        // "GETADSKEY_LOADDATA_SUCESSTIME_2". The fixed prefix is 30 characters, which leaves room
        // under Firebase's 40-character limit for event names.
        analytics.logEvent("GETADSKEY_LOADDATA_SUCESSTIME_" + successTime, bundle);

        // Once config has arrived, the task queued on mainHandler is removed so it cannot also
        // run.
        cancelPendingTask();

        String onlineSplashAppOpen = AppPrefs.flagFifteen;
        boolean flagLangNative = AppPrefs.flagTwo.equals("yes");

        // The language native ad needs both the remote flag and canShowAds() to be true.
        if (flagLangNative && AnalyticsHelper.getInstance(activity).canShowAds()) {
            SplashActivity.loadNativeAd(AppPrefs.nativeAdUnitId);
        }

        // matches() treats its argument as a regex. With the literal "yes" this is the same as an
        // exact whole-string match.
        if (AppPrefs.flagFifteen.matches("yes")) {
            // Clears any cached app-open ad and the manual-load mark before a new SplashOpenAds is
            // constructed, so the new instance does not start from a previously cached ad.
            SplashOpenAds.appOpenAd = null;
            String splashAppOpenFlag = AppPrefs.flagFifteen;
            SplashOpenAds.isManualLoaded = false;
            new SplashOpenAds(MainApplication.getInstance(), activity);
        }

        // The interstitial is preloaded only while jollyNativeAdLoaded3 is false.
        if (!AppPrefs.jollyNativeAdLoaded3) {
            InterstitialAdManager.loadAd(activity);
        }
    }

    /**
     * Opens the URI taken from the "playstore_link" config value.
     */
    public static void openPlayStoreLink() {
        String googlePlayStoreLink = AppPrefs.adRequestTag;
        try {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse(googlePlayStoreLink));
            activity.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            /*if google play is not installed in user's phone then google play official's link will open in the web browser*/

            Intent mIntent1 = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            mIntent1.setData(Uri.parse(googlePlayStoreLink));
            activity.startActivity(mIntent1);
        }
    }

    /**
     * The Dialog instance is reused across calls for the same activity, and its content view is
     * set again on every call.
     */
    public static void showUpdateDialog() {
        if (updateDialog == null || updateDialog.getOwnerActivity() != activity) {
            updateDialog = new Dialog(activity);
            updateDialog.setOwnerActivity(activity);
        }
        // setContentView replaces the previous views, so the click listeners below must be
        // attached again after it, on every call.
        updateDialog.setContentView(R.layout.dialog_update);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowUtils.setBackgroundColor(Color.TRANSPARENT, updateDialog.getWindow());

        // With cancelable false, neither Back nor a touch outside the dialog closes it; it can
        // only close through its own click handlers.
        updateDialog.setCancelable(false);

        // The isShowing check lets a repeated config load call this method without stacking a
        // second show on the same dialog.
        if (!updateDialog.isShowing())
            updateDialog.show();

        updateDialog.findViewById(R.id.lytDialog).setOnClickListener(DialogTouchListener.INSTANCE);

        updateDialog.findViewById(R.id.tvUpdateApp).setOnClickListener(UpdateClickListener.INSTANCE);

    }

    /**
     * handlerEnabled is cleared only when there is a pending task to remove. mainHandler is final
     * and initialized, so that half of the check is always true.
     */
    public static void cancelPendingTask() {
        if (mainHandler != null && pendingTask != null) {
            handlerEnabled = false;
            mainHandler.removeCallbacks(pendingTask);
        }
    }
}
