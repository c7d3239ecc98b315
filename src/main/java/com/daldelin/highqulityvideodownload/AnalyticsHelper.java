/*
 * Reads app settings from the private app_settings preferences file. Each instance opens that file
 * through the application context. The first-launch flag and the saved language are read straight
 * from it on every call.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings: the chosen language (APP_LANGUAGE) and whether the first launch is
 * still ahead (IS_FIRST_INSTALL_APP).
 */
public final class AnalyticsHelper {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private AnalyticsHelper(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static AnalyticsHelper getInstance(Context context) {
        // Returns a new helper on every call, with no caching; going through the application
        // context keeps the helper from holding an activity.
        return new AnalyticsHelper(context.getApplicationContext());
    }

    public static AnalyticsHelper forActivity(Activity activity) {
        return getInstance(activity);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a missing key counts as a first launch.
        return preferences.getBoolean("IS_FIRST_INSTALL_APP", true);
    }

    /** The language native ad is for the language screen, which only the first launch shows. */
    public boolean canShowAds() {
        return isFirstLaunch();
    }

    public String getSavedLanguage() {
        // Null when no language has been chosen; BaseActivity then leaves the locale as it is.
        return preferences.getString("APP_LANGUAGE", null);
    }
}
