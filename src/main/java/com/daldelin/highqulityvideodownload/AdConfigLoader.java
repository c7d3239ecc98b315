/*
 * Reads a remote JSON config of ad settings into static fields of AppPrefs and
 * InterstitialAdManager, then acts on it through applyConfig. parseConfigJson walks each entry of
 * the "data" array. For each entry it copies every recognised key/value pair from that entry's
 * "config" array into memory, persists part of them with putStringPref, and then calls
 * applyConfig. applyConfig may show the forced update dialog, logs a Firebase Analytics event,
 * cancels the pending handler task and starts native, splash app-open and interstitial ad loads.
 * Preference writes, the dialog, analytics and the Play Store intent all use the shared static
 * activity field, so it has to be set before parseConfigJson runs.
 */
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

public class AdConfigLoader {
    /**
     * Appended to the analytics event name in applyConfig; with successTime at 3 the logged event
     * is "GETADSKEY_LOADDATA_SUCESSTIME_3".
     */
    public static int successTime = 0;
    /**
     * Context for every preference read and write, the update dialog, the analytics instance and
     * the Play Store intents; applyConfig calls activity.isFinishing() directly, so it must be
     * non-null by then.
     */
    public static Activity activity;
    /**
     * Kept between calls so that a second update check for the same activity reuses the dialog
     * already on screen instead of stacking another one.
     */
    public static Dialog updateDialog;
    public static AppUpdateState configService;
    public static FirebaseAnalytics analytics;
    /**
     * Runnable that cancelPendingTask removes from mainHandler; the field keeps pointing at it
     * after removal.
     */
    public static Runnable pendingTask;
    /**
     * Switched to false by cancelPendingTask once a pending task has been removed; nothing in this
     * class sets it back to true.
     */
    public static boolean handlerEnabled = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class, so
     * tasks posted here run on that thread.
     */
    public static final Handler mainHandler = new Handler();
    public static String debugMarker = "AAAAA===>";
    public static boolean loadedOnce = false;

    public static void parseConfigJson(String jsonString) {
        try {
            // Expected shape is {"data":[{"config":[{"key":...,"value":...}]}]}; malformed text
            // throws JSONException, which lands in the catch below, so nothing is applied at all.
            JSONObject root = new JSONObject(jsonString);
            // If "data" is an empty array, no config is applied and applyConfig never runs.
            JSONArray dataArray = root.getJSONArray("data"); // Retrieve the "data" array

            System.currentTimeMillis();

            // applyConfig is called at the end of each pass of this loop, so a "data" array with
            // two objects applies the config twice, the second time with both objects' values
            // merged in.
            for (int d = 0; d < dataArray.length(); d++) {
                JSONObject dataObj = dataArray.getJSONObject(d);
                // A data object without a "config" array throws here, and because the catch sits
                // outside both loops, every later data object is skipped as well, while values
                // from earlier ones stay applied.
                JSONArray dataPairsArray = dataObj.getJSONArray("config"); // Get config array for each data object

                int pairCount = dataPairsArray.length();
                // Pairs are handled in array order, so if the same key appears twice the later
                // value wins; keys not listed in the chain below fall through without any effect.
                for (int i = 0; i < pairCount; i++) {
                    JSONObject pairObj = dataPairsArray.getJSONObject(i);
                    // A pair missing "key" or "value" throws, which ends parsing at this pair:
                    // later pairs are ignored and applyConfig is not reached for the current data
                    // object.
                    String key = pairObj.getString("key");
                    String value = pairObj.getString("value");

                    // Each ad unit branch follows one pattern: compare with the in-memory AppPrefs
                    // field and, only when different, update the field and store it under a
                    // preference key equal to the config key. For example, if appOpenAdUnitId
                    // already holds the incoming id, neither the field nor the preference is
                    // written.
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
                            if (!value.equals(AppPrefs.resumeAppOpenAdUnitId)) {
                                AppPrefs.resumeAppOpenAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "APPOPENADS", AppPrefs.resumeAppOpenAdUnitId);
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
                            if (!value.equals(AppPrefs.howToUseNativeAdUnitId)) {
                                AppPrefs.howToUseNativeAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_NATIVE_SMALL_HOWTOUSE", AppPrefs.howToUseNativeAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_NATIVE_SMALL_MAIN")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.mainNativeAdUnitId)) {
                                AppPrefs.mainNativeAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_NATIVE_SMALL_MAIN", AppPrefs.mainNativeAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_NATIVE_SMALL_EXITDIALOG")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.exitDialogNativeAdUnitId)) {
                                AppPrefs.exitDialogNativeAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_NATIVE_SMALL_EXITDIALOG", AppPrefs.exitDialogNativeAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_FAV_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.favouriteBannerAdUnitId)) {
                                AppPrefs.favouriteBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_FAV_ACT", AppPrefs.favouriteBannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_GALLERY_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.galleryBannerAdUnitId)) {
                                AppPrefs.galleryBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_GALLERY_ACT", AppPrefs.galleryBannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_HOME_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.homeBannerAdUnitId)) {
                                AppPrefs.homeBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_HOME_ACT", AppPrefs.homeBannerAdUnitId);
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
                            if (!value.equals(AppPrefs.settingBannerAdUnitId)) {
                                AppPrefs.settingBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_SETTING_ACT", AppPrefs.settingBannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_VD_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.videoDownloadBannerAdUnitId)) {
                                AppPrefs.videoDownloadBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_VD_ACT", AppPrefs.videoDownloadBannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_VD_PLAY_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.videoPlayerBannerAdUnitId)) {
                                AppPrefs.videoPlayerBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_VD_PLAY_ACT", AppPrefs.videoPlayerBannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WP_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.whatsAppBannerAdUnitId)) {
                                AppPrefs.whatsAppBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_WP_ACT", AppPrefs.whatsAppBannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WP_IMG_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.whatsAppImageBannerAdUnitId)) {
                                AppPrefs.whatsAppImageBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_WP_IMG_ACT", AppPrefs.whatsAppImageBannerAdUnitId);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WP_VIDEO_ACT")) {
                        if (value != null) {
                            value = "" + pairObj.getString("value");
                            if (!value.equals(AppPrefs.whatsAppVideoBannerAdUnitId)) {
                                AppPrefs.whatsAppVideoBannerAdUnitId = value;
                                AppPrefs.getInstance().putStringPref(activity, "GOOGLE_BANNER_WP_VIDEO_ACT", AppPrefs.whatsAppVideoBannerAdUnitId);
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
                            // The number is stored as given, without unit conversion: a config
                            // value of 5000 sets cooldownMillis to 5000.
                            int newValue = pairObj.optInt("value", InterstitialAdManager.cooldownMillis);
                            if (newValue != InterstitialAdManager.cooldownMillis) {
                                InterstitialAdManager.cooldownMillis = newValue;
                            }
                        }
                    } else if (key.equals("firsttime")) {
                        if (value != null) {
                            // parseBoolean is true only for "true" in any letter case; "yes", "1"
                            // or an empty string all set firstTime to false.
                            InterstitialAdManager.firstTime = Boolean.parseBoolean(pairObj.getString("value"));
                        }
                    } else if (key.equals("online_splash_appopen")) {
                        if (value != null) {
                            // The three splash flags are written to preferences on every parse,
                            // without the change check the ad unit branches use, so an unchanged
                            // value is still rewritten.
                            AppPrefs.onlineSplashAppOpen = pairObj.getString("value");
                            AppPrefs.getInstance().putStringPref(activity, "online_splash_appopen", AppPrefs.onlineSplashAppOpen);
                        }
                    } else if (key.equals("splash_appopen_show")) {
                        if (value != null) {
                            AppPrefs.splashAppOpenShow = pairObj.getString("value");
                            AppPrefs.getInstance().putStringPref(activity, "splash_appopen_show", AppPrefs.splashAppOpenShow);
                        }
                    } else if (key.equals("splash_inter_show")) {
                        if (value != null) {
                            AppPrefs.splashInterShow = pairObj.getString("value");
                            AppPrefs.getInstance().putStringPref(activity, "splash_inter_show", AppPrefs.splashInterShow);
                        }
                    } else if (key.equals("updatenow")) {
                        if (value != null) {
                            // From here to the end of the chain, values are only assigned to
                            // AppPrefs fields and are not written to preferences by this method.
                            AppPrefs.updateNow = pairObj.getString("value");
                        }
                    } else if (key.equals("playstore_link")) {
                        if (value != null) {
                            // Used unchanged by openPlayStoreLink as the URI to open.
                            AppPrefs.playStoreLink = pairObj.getString("value");
                        }
                    } else if (key.equals("max_ad_content_rating")) {
                        if (value != null) {
                            AppPrefs.contentRating = pairObj.getString("value");
                        }
                    } else if (key.equals("splash_close_timer")) {
                        if (value != null) {
                            AppPrefs.splashCloseTimer = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Permission_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showPermissionBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Main_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showMainBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Exitdialog_Native_Ads")) {
                        if (value != null) {
                            AppPrefs.showExitDialogNativeAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Howtouse_Native_Ads")) {
                        if (value != null) {
                            AppPrefs.showHowToUseNativeAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Main_Native_Ads")) {
                        if (value != null) {
                            AppPrefs.showMainNativeAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_favriteact_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showFavouriteBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Galleryact_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showGalleryBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_VDACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showVideoDownloadBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_VD_PlayAct_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showVideoPlayerBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_WPACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showWhatsAppBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_WP_IMAGEACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showWhatsAppImageBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Wp_VIDEOACT_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showWhatsAppVideoBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("show_Setting_Banner_Ads")) {
                        if (value != null) {
                            AppPrefs.showSettingBannerAds = pairObj.getString("value");
                        }
                    } else if (key.equals("is_Lang_Native_Show")) {
                        if (value != null) {
                            // applyConfig compares this with "yes" exactly, so "Yes" or "true"
                            // keeps the language native ad from loading.
                            AppPrefs.showLanguageNativeAds = pairObj.getString("value");
                        }
                    }
                }

                // Runs after every pair of the current data object has been read, so it sees this
                // object's values together with any set by earlier objects.
                applyConfig();
            }
        } catch (JSONException e) {
            e.getMessage();
            // The error is only logged; the caller gets no signal, and fields assigned before the
            // failure keep their new values.
            e.printStackTrace();
        }
    }

    // Applies the loaded config: update dialog, analytics event, native and splash ads, interstitial preload.
    private static void applyConfig() {
        // The "firsttime_load" preference is set to true the first time any config is applied and
        // then left alone on later runs.
        if (!AppPrefs.getInstance().getBooleanPref(activity, "firsttime_load")) {
            AppPrefs.getInstance().putBooleanPref(activity, "firsttime_load", true);
        }
        String app_open_debug = AppPrefs.resumeAppOpenAdUnitId;
        String openAdId = AppPrefs.appOpenAdUnitId;
        String nextId = AppPrefs.interstitialAdUnitId;
        String gougleLanguageId = AppPrefs.nativeAdUnitId;
        String mainScreenNative = AppPrefs.mainNativeAdUnitId;
        String mainHowToUse = AppPrefs.howToUseNativeAdUnitId;
        String exitDialog = AppPrefs.exitDialogNativeAdUnitId;
        String googleBannerFavAct = AppPrefs.favouriteBannerAdUnitId;
        String GoogleBannerGallery_Act = AppPrefs.galleryBannerAdUnitId;
        String GoogleBannerHome_Act = AppPrefs.homeBannerAdUnitId;
        String GoogleBannerPermission_Act = AppPrefs.bannerAdUnitId;
        String GoogleBannerSetting_Act = AppPrefs.settingBannerAdUnitId;
        String GoogleBannerVD_Act = AppPrefs.videoDownloadBannerAdUnitId;
        String GoogleBannerVDPlay_Act = AppPrefs.videoPlayerBannerAdUnitId;
        String GoogleBannerWA_Act = AppPrefs.whatsAppBannerAdUnitId;
        String GoogleBannerWAImage_Act = AppPrefs.whatsAppImageBannerAdUnitId;
        String GoogleBannerWAVideo_Act = AppPrefs.whatsAppVideoBannerAdUnitId;

        String online_splash_appopen = AppPrefs.onlineSplashAppOpen;
        String splash_appopen_show = AppPrefs.splashAppOpenShow;
        String splash_inter_show = AppPrefs.splashInterShow;
        String updateFlag = AppPrefs.updateNow;
        String playStorePackage = AppPrefs.playStoreLink;
        String contentRating = AppPrefs.contentRating;
        String splash_close_timer = AppPrefs.splashCloseTimer;
        String show_Permission_Banner_Ads = AppPrefs.showPermissionBannerAds;
        String show_Main_Banner_Ads = AppPrefs.showMainBannerAds;
        String show_Main_Native_Ads = AppPrefs.showMainNativeAds;
        String show_favriteact_Banner_Ads = AppPrefs.showFavouriteBannerAds;
        String show_Galleryact_Banner_Ads = AppPrefs.showGalleryBannerAds;
        String show_VDACT_Banner_Ads = AppPrefs.showVideoDownloadBannerAds;
        String show_VD_PlayAct_Banner_Ads = AppPrefs.showVideoPlayerBannerAds;
        String show_WPACT_Banner_Ads = AppPrefs.showWhatsAppBannerAds;
        String show_WP_IMAGEACT_Banner_Ads = AppPrefs.showWhatsAppImageBannerAds;
        String show_Wp_VIDEOACT_Banner_Ads = AppPrefs.showWhatsAppVideoBannerAds;
        String show_Setting_Banner_Ads = AppPrefs.showSettingBannerAds;
        String is_Lang_Native_Show = AppPrefs.showLanguageNativeAds;
        String show_Exitdialog_Native_Ads = AppPrefs.showExitDialogNativeAds;
        String show_Howtouse_Native_Ads = AppPrefs.showHowToUseNativeAds;

        // equals is case-sensitive: "yes" starts the update path, while "YES" or "true" skip it
        // entirely.
        if (AppPrefs.updateNow.equals("yes")) {
            SplashOpenAds.isUpdateAvailable = true;
            boolean nativeAdLoaded = AppPrefs.splashAdShown;
            // The dialog is held back while the activity is finishing, while a splash app-open ad
            // is on screen, or when splashAdShown is true. isUpdateAvailable is still set
            // in all of these cases.
            if (!activity.isFinishing() && !AppPrefs.splashAdShown && !SplashOpenAds.isShowingAd) {
                showUpdateDialog();
            }
        }

        // Fetched again on every apply and stored in the static field, so the field always refers
        // to the instance tied to the current activity.
        analytics = FirebaseAnalytics.getInstance(activity);
        final Bundle bundle = new Bundle();
        // Logged with an empty Bundle, so the event carries no parameters beyond its name.
        analytics.logEvent("GETADSKEY_LOADDATA_SUCESSTIME_" + successTime, bundle);

        // Removes the queued pendingTask, if any, so it does not run after the config has been
        // applied; handlerEnabled is switched off in the same step.
        cancelPendingTask();

        String onlineSplashAppOpen = AppPrefs.onlineSplashAppOpen;
        boolean flagLangNative = AppPrefs.showLanguageNativeAds.equals("yes");

        // Both conditions must hold: the config flag must be exactly "yes" and AnalyticsHelper
        // must allow ads, otherwise no language native ad is requested.
        if (flagLangNative && AnalyticsHelper.getInstance(activity).canShowAds()) {
            SplashActivity.loadNativeAd(AppPrefs.nativeAdUnitId);
        }

        // matches treats "yes" as a regular expression that must cover the whole string, so here
        // it behaves like equals("yes"); a value such as "yes " with a trailing space does not
        // match.
        if (AppPrefs.onlineSplashAppOpen.matches("yes")) {
            // The cached app-open ad and the manual-load flag are cleared before the new
            // SplashOpenAds is constructed with the application and activity, so a previously
            // loaded ad held in appOpenAd is dropped first.
            SplashOpenAds.appOpenAd = null;
            String splashAppOpenFlag = AppPrefs.onlineSplashAppOpen;
            SplashOpenAds.isManualLoaded = false;
            new SplashOpenAds(MainApplication.getInstance(), activity);
        }

        // The interstitial is preloaded only while interstitialLoadStarted is false.
        if (!AppPrefs.interstitialLoadStarted) {
            // InterstitialAdManager.loadAd is given the same shared activity as the rest of this
            // method.
            InterstitialAdManager.loadAd(activity);
        }
    }

    /**
     * Opens the configured playstore_link with an ACTION_VIEW intent and, if starting that fails,
     * retries through the device's browser selector with the same URI.
     */
    public static void openPlayStoreLink() {
        String googlePlayStoreLink = AppPrefs.playStoreLink;
        try {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse(googlePlayStoreLink));
            activity.startActivity(mIntent);
        } catch (Exception e) {
            // Any exception from the first attempt lands here, for example when no installed app
            // handles ACTION_VIEW for this URI.
            e.printStackTrace();
            /*if google play is not installed in user's phone then google play official's link will open in the web browser*/

            Intent mIntent1 = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            // makeMainSelectorActivity builds an ACTION_MAIN intent whose selector picks an app in
            // the browser category; the link is set as the data of that intent.
            mIntent1.setData(Uri.parse(googlePlayStoreLink));
            // This second attempt is outside the try, so an exception here propagates to the
            // caller.
            activity.startActivity(mIntent1);
        }
    }

    /**
     * The Dialog instance is reused across calls for the same activity, and its content view is
     * set again on every call.
     */
    public static void showUpdateDialog() {
        // A Dialog belongs to the activity it was created with, so a new one is built when the
        // shared activity has changed; setOwnerActivity records that owner for this comparison on
        // the next call.
        if (updateDialog == null || updateDialog.getOwnerActivity() != activity) {
            updateDialog = new Dialog(activity);
            updateDialog.setOwnerActivity(activity);
        }
        // Must come before the findViewById calls below, which look up views inside this freshly
        // set layout.
        updateDialog.setContentView(R.layout.dialog_update);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A transparent window background means only the layout's own content is drawn, without
        // the default dialog background around it.
        WindowUtils.setBackgroundColor(Color.TRANSPARENT, updateDialog.getWindow());

        // Not cancelable, so the back button and touches outside the window do not dismiss it.
        updateDialog.setCancelable(false);

        // Guards against calling show a second time when another config arrives while the dialog
        // is already visible.
        if (!updateDialog.isShowing())
            updateDialog.show();

        // Both listeners are shared singleton instances, so repeated calls bind the same objects
        // to the views of the newly set layout.
        updateDialog.findViewById(R.id.lytDialog).setOnClickListener(DialogTouchListener.INSTANCE);

        updateDialog.findViewById(R.id.tvUpdateApp).setOnClickListener(UpdateClickListener.INSTANCE);

    }

    public static void cancelPendingTask() {
        // Does nothing when no task has been stored; in that case handlerEnabled keeps its current
        // value.
        if (mainHandler != null && pendingTask != null) {
            handlerEnabled = false;
            // removeCallbacks drops only runs still waiting in the queue, not one already
            // executing; pendingTask keeps its reference afterwards.
            mainHandler.removeCallbacks(pendingTask);
        }
    }
}
