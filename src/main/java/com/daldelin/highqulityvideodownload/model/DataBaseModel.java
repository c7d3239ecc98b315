/*
 * A typed wrapper around the app's default SharedPreferences that holds browser, download and
 * settings values. Getters supply their own defaults when a key is absent. Every write goes
 * through one of the put overloads, each of which opens an editor, stores one value and commits
 * synchronously. Keys are private constants except the two FIRST_SET flags and the literal
 * "tab_url", so other code can reach those through put.
 */
package com.daldelin.highqulityvideodownload.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class DataBaseModel {
    private static final String BROWSER_TAB_COUNT = "browser_tab_count";
    private static final String CHECKED_DOWNLOAD_URL = "checked_download_url";
    private static final String CURRENT_BROWSER_INDEX = "current_browser_index";
    private static final String DOWNLOAD_LIST_MODE = "download_list_mode";
    private static final String DOWNLOAD_LIST_SORT = "download_list_sort";
    /**
     * Public so other code can pass them to put; no getter here reads them.
     */
    public static final String FIRST_SET_DASHBOARD = "first_set_dashboard";
    public static final String FIRST_SET_HOW_TO_USE = "first_set_how_to_use";
    private static final String SET_MAX_DOWNLOADS = "set_max_download";
    private static final String SET_SEARCH_ENGINE = "set_search_engine";
    private static final String SET_USE_NOTIFICATION = "set_use_notification";
    private static final String SET_USE_SAVE_PASSWORDS = "set_use_save_passwords";
    private static final String SET_USE_TIME_FILTERING = "set_use_time_filtering";
    private static final String SET_USE_WIFI_ONLY = "set_use_wifi_only";
   /**
    * Backed by the package's default preferences file, so separate instances see the same data.
    */
   public SharedPreferences sharedPreferences;
    public DataBaseModel(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getCurrentBrowserIndex() {
        // -1 means no index has been saved yet.
        return this.sharedPreferences.getInt(CURRENT_BROWSER_INDEX, -1);
    }

    public int getMaxDownloads() {
        // Defaults to 2 when never set; no setter for this key exists here, so it changes only
        // through put.
        return this.sharedPreferences.getInt(SET_MAX_DOWNLOADS, 2);
    }

    public int getSearchEngine() {
        return this.sharedPreferences.getInt(SET_SEARCH_ENGINE, 0);
    }

    public String getTabUrl() {
        return this.sharedPreferences.getString("tab_url", "");
    }

    public int getTimeFiltering() {
        return this.sharedPreferences.getInt(SET_USE_TIME_FILTERING, 0);
    }

    public boolean isSavePasswords() {
        return this.sharedPreferences.getBoolean(SET_USE_SAVE_PASSWORDS, true);
    }

    public boolean isUseNotification() {
        return this.sharedPreferences.getBoolean(SET_USE_NOTIFICATION, false);
    }

    public boolean isWifiOnly() {
        return this.sharedPreferences.getBoolean(SET_USE_WIFI_ONLY, false);
    }

    public void put(String key, int value) {
        // commit writes to storage before returning, so a following getter on any instance sees
        // the value; the write runs on the calling thread.
        this.sharedPreferences.edit().putInt(key, value).commit();
    }

    public void setBrowserTabCount(int browserTabCount) {
        put(BROWSER_TAB_COUNT, browserTabCount);
    }

    public void setCheckedDownloadUrl(String checkedDownloadUrl) {
        put(CHECKED_DOWNLOAD_URL, checkedDownloadUrl);
    }

    public void setCurrentBrowserIndex(int currentBrowserIndex) {
        put(CURRENT_BROWSER_INDEX, currentBrowserIndex);
    }

    public void setSearchEngine(int searchEngine) {
        put(SET_SEARCH_ENGINE, searchEngine);
    }

    public void setTabUrl(String tabUrl) {
        // Uses a literal key shared with getTabUrl; the two must change together.
        put("tab_url", tabUrl);
    }

    public void setUseWifiOnly(boolean useWifiOnly) {
        // Resolves to the boolean overload, so isWifiOnly can read the key with getBoolean;
        // storing another type under the same key would make that getter throw ClassCastException.
        put(SET_USE_WIFI_ONLY, useWifiOnly);
    }

    public void put(String key, long value) {
        this.sharedPreferences.edit().putLong(key, value).commit();
    }

    public void put(String key, float value) {
        this.sharedPreferences.edit().putFloat(key, value).commit();
    }

    public void put(String key, boolean value) {
        this.sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public void put(String key, String value) {
        this.sharedPreferences.edit().putString(key, value).commit();
    }

    public void put(String key, Set<String> value) {
        this.sharedPreferences.edit().putStringSet(key, value).commit();
    }
}
