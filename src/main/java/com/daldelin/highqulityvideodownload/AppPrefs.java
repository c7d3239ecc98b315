/*
 * Keeps app-wide static settings: ad unit ids, ad loaded and showing flags, and yes/no feature
 * switches that any screen can read or change. It also wraps the default SharedPreferences for
 * boolean and string values, checks storage permissions by API level, and builds a rate-us dialog.
 * The instance accessors share one preferences field, which the constructor opens and each
 * accessor reopens if it is null. The rate dialog keeps its state in the statics rateUsDialog and
 * submitClickCount, which its click listeners read.
 */
package com.daldelin.highqulityvideodownload;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class AppPrefs {

    /**
     * The ad unit ids and state flags below are public statics, so every screen reads and writes
     * the same values for the life of the process, and nothing here synchronizes access to them.
     */
    public static String appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    /**
     * The constructor does not assign this field, so getInstance only returns whatever has been
     * stored here elsewhere.
     */
    public static AppPrefs instance;
    public static String resumeAppOpenAdUnitId = "---YOUR_APP_OPEN_AD_UNIT_ID";
    public static boolean appOpenAdLoaded = false;
    public static boolean appOpenAdShowing = false;

    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static boolean interstitialAdLoaded = false;

    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static boolean nativeAdLoaded = false;
    public static NativeAd nativeAd;

    public static String mainNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID_2";
    public static boolean gridClickPending = false;

    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String homeBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static boolean bannerAdLoading = false;
    public static boolean bannerAdShown = false;

    public static String exitDialogNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID_3";
    public static boolean interstitialLoadStarted = false;

    public static String howToUseNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID_1";
    public static boolean splashAdShown = false;

    public static String settingBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static boolean bannerAdLoadedThird = false;

    public static String playStoreLink;

    public static String favouriteBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static String galleryBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";


    public static String videoPlayerBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static String videoDownloadBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static String whatsAppBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static String whatsAppImageBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";



    static {
        new ArrayList<>();
    }

    /**
     * The constructor opens this, and each accessor reopens it if it is null, so the accessors
     * still work after the field has been cleared.
     */
    public SharedPreferences preferences;
    /**
     * Holds the stored "SubmitClick" count as it was read when the rate dialog last opened.
     */
    public static int submitClickCount;
    /**
     * Static so the button listeners can dismiss it; each call to showRateUsDialog replaces it
     * with a new dialog.
     */
    public static Dialog rateUsDialog;
    public static String splashCloseTimer = "yes";



    public static String whatsAppVideoBannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * These switches hold the text "yes" or "no" rather than booleans, and the defaults here apply
     * until something overwrites them.
     */
    public static String showLanguageNativeAds = "yes";
    public static String showSettingBannerAds = "yes";
    public static String showMainBannerAds = "no";
    public static String showMainNativeAds = "yes";
    public static String showExitDialogNativeAds = "yes";
    public static String showHowToUseNativeAds = "yes";
    public static String showFavouriteBannerAds = "yes";
    public static String showPermissionBannerAds = "no";
    public static String showGalleryBannerAds = "yes";
    public static String showVideoPlayerBannerAds = "yes";
    public static String showVideoDownloadBannerAds = "yes";
    public static String showWhatsAppBannerAds = "yes";
    public static String showWhatsAppImageBannerAds = "yes";
    public static String onlineSplashAppOpen = "no";
    public static String showWhatsAppVideoBannerAds = "yes";
    public static String contentRating = "PG";
    public static String splashAppOpenShow = "yes";
    public static String splashInterShow = "no";
    public static String updateNow = "no";

    public AppPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    /**
     * If preferences is null, the default preferences are opened first. A missing key reads as false.
     */
    public boolean getBooleanPref(Context context, String key) {

        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, false);
    }

    public String getStringPref(Context context, String key) {

        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields the empty string, not null.
        return preferences.getString(key, "");
    }

    public void putBooleanPref(Context context, String key, boolean value) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        prefsEditor.commit();
    }

    public void putStringPref(Context context, String key, String value) {

        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString(key, value);
        // Uses the same synchronous commit as putBooleanPref.
        prefsEditor.commit();
    }

    /**
     * Returns true only when every permission that the running API level needs is granted, and
     * false if any one is missing.
     */
    public static Boolean hasStoragePermission(Activity context) {
        // On API 33 and above, the three media-type read permissions for video, images and audio
        // are all required.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (PermissionHelper.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED && PermissionHelper.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && PermissionHelper.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (PermissionHelper.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && PermissionHelper.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            if (PermissionHelper.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && PermissionHelper.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Builds a new dialog on every call and wires its share, rate and cancel buttons; touching
     * outside the dialog does not close it.
     */
    public static void showRateUsDialog(final Activity activity) {
        rateUsDialog = new Dialog(activity);
        Window window = rateUsDialog.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        rateUsDialog.setContentView(R.layout.new_rate_us);
        rateUsDialog.setCanceledOnTouchOutside(false);
        rateUsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The dialog spans the full width, and its height fits the content.
        rateUsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final SharedPreferences rateUsPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The count is read from preferences each time, so it reflects clicks made in earlier
        // dialogs.
        submitClickCount = rateUsPrefs.getInt("SubmitClick", 0);
        final RatingBar bar = (RatingBar) rateUsDialog.findViewById(R.id.dialogRatingBar);

        bar.setNumStars(5);
        TextView rate_now = (TextView) rateUsDialog.findViewById(R.id.tvRateNow);
        TextView share = (TextView) rateUsDialog.findViewById(R.id.tvshare);
        LinearLayout cancel = (LinearLayout) rateUsDialog.findViewById(R.id.tvRateCancel);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the chooser opens, and any exception is
                // swallowed, so on failure the user only sees the dialog close.
                try {
                    rateUsDialog.dismiss();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                    // The shared text is the app's string resource followed by the store page
                    // address for this package.
                    String shareMessage = activity.getString(R.string.stringname) + "\nhttps://play.google.com/store/apps/details?id=com.daldelin.highqulityvideodownload\n\n";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        rate_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rating = bar.getRating();
                // The stored count increments only while it is below 2, so it settles at 2: 0
                // becomes 1, 1 becomes 2, and 2 stays 2. submitClickCount itself is not updated
                // here, so a second press in the same dialog writes the same value again.
                int Click = submitClickCount;
                if (Click < 2) {
                    Click++;
                    SharedPreferences.Editor prefsEditor = rateUsPrefs.edit();
                    prefsEditor.putInt("SubmitClick", Click);
                    prefsEditor.commit();
                }

                // A rating above 3 gets one message, exactly 0 keeps the dialog open with a
                // prompt, and anything above 0 up to 3 gets another message. Both non-zero paths
                // dismiss the dialog and open the store page.
                if (rating > 3.0f) {
                    rateUsDialog.dismiss();
                    Toast.makeText(activity, "Thanks For Good Rating", Toast.LENGTH_SHORT).show();
                    try {
                        // Tries the market URI first, and if no app handles it,
                        // ActivityNotFoundException switches to the web page for the same package.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.daldelin.highqulityvideodownload")));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.daldelin.highqulityvideodownload")));
                    }
                } else if (rating == 0.0f) {
                    Toast.makeText(activity, "Please give us at least one star...!", Toast.LENGTH_SHORT).show();
                } else {
                    rateUsDialog.dismiss();
                    Toast.makeText(activity, "Thanks for Rating Us", Toast.LENGTH_SHORT).show();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.daldelin.highqulityvideodownload")));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.daldelin.highqulityvideodownload")));
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.dismiss();
            }
        });
        rateUsDialog.show();
    }

}
