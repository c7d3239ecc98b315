// Stand-in for Yandex Metrica's YandexMetricaConfig (the app's API): the API key it was built with
// and the settings its builder was given.
package com.yandex.metrica;

import android.location.Location;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class YandexMetricaConfig {
    public final String apiKey;
    public final String appVersion;
    public final Integer sessionTimeout;
    public final Boolean crashReporting;
    public final Boolean nativeCrashReporting;
    public final Location location;
    public final Boolean locationTracking;
    public final PreloadInfo preloadInfo;
    public final Boolean firstActivationAsUpdate;
    public final Boolean statisticsSending;
    public final Integer maxReportsInDatabaseCount;
    public final String userProfileID;
    public final Boolean revenueAutoTrackingEnabled;
    public final Boolean sessionsAutoTrackingEnabled;
    public final Boolean appOpenTrackingEnabled;
    public final Boolean logs;
    public final Map<String, String> errorEnvironment;

    protected YandexMetricaConfig(YandexMetricaConfig config) {
        this.apiKey = config.apiKey;
        this.appVersion = config.appVersion;
        this.sessionTimeout = config.sessionTimeout;
        this.crashReporting = config.crashReporting;
        this.nativeCrashReporting = config.nativeCrashReporting;
        this.location = config.location;
        this.locationTracking = config.locationTracking;
        this.preloadInfo = config.preloadInfo;
        this.firstActivationAsUpdate = config.firstActivationAsUpdate;
        this.statisticsSending = config.statisticsSending;
        this.maxReportsInDatabaseCount = config.maxReportsInDatabaseCount;
        this.userProfileID = config.userProfileID;
        this.revenueAutoTrackingEnabled = config.revenueAutoTrackingEnabled;
        this.sessionsAutoTrackingEnabled = config.sessionsAutoTrackingEnabled;
        this.appOpenTrackingEnabled = config.appOpenTrackingEnabled;
        this.logs = config.logs;
        this.errorEnvironment = config.errorEnvironment;
    }

    protected YandexMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.appVersion = builder.appVersion;
        this.sessionTimeout = builder.sessionTimeout;
        this.crashReporting = builder.crashReporting;
        this.nativeCrashReporting = builder.nativeCrashReporting;
        this.location = builder.location;
        this.locationTracking = builder.locationTracking;
        this.preloadInfo = builder.preloadInfo;
        this.firstActivationAsUpdate = builder.firstActivationAsUpdate;
        this.statisticsSending = builder.statisticsSending;
        this.maxReportsInDatabaseCount = builder.maxReportsInDatabaseCount;
        this.userProfileID = builder.userProfileID;
        this.revenueAutoTrackingEnabled = builder.revenueAutoTrackingEnabled;
        this.sessionsAutoTrackingEnabled = builder.sessionsAutoTrackingEnabled;
        this.appOpenTrackingEnabled = builder.appOpenTrackingEnabled;
        this.logs = builder.logs;
        this.errorEnvironment = builder.errorEnvironment.isEmpty() ? null : Collections.unmodifiableMap(builder.errorEnvironment);
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    /**
     * Yandex Metrica's builder also offers settings such as the dispatch period and app build
     * number, which this stub lacks.
     */
    public static class Builder {
        private final String apiKey;
        private String appVersion;
        private Integer sessionTimeout;
        private Boolean crashReporting;
        private Boolean nativeCrashReporting;
        private Location location;
        private Boolean locationTracking;
        private PreloadInfo preloadInfo;
        private Boolean firstActivationAsUpdate;
        private Boolean statisticsSending;
        private Integer maxReportsInDatabaseCount;
        private String userProfileID;
        private Boolean revenueAutoTrackingEnabled;
        private Boolean sessionsAutoTrackingEnabled;
        private Boolean appOpenTrackingEnabled;
        private Boolean logs;
        private final Map<String, String> errorEnvironment = new LinkedHashMap<>();

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }

        public Builder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder withSessionTimeout(int sessionTimeout) {
            this.sessionTimeout = sessionTimeout;
            return this;
        }

        public Builder withCrashReporting(boolean crashReporting) {
            this.crashReporting = crashReporting;
            return this;
        }

        public Builder withNativeCrashReporting(boolean nativeCrashReporting) {
            this.nativeCrashReporting = nativeCrashReporting;
            return this;
        }

        public Builder withLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder withLocationTracking(boolean locationTracking) {
            this.locationTracking = locationTracking;
            return this;
        }

        public Builder withPreloadInfo(PreloadInfo preloadInfo) {
            this.preloadInfo = preloadInfo;
            return this;
        }

        public Builder handleFirstActivationAsUpdate(boolean firstActivationAsUpdate) {
            this.firstActivationAsUpdate = firstActivationAsUpdate;
            return this;
        }

        public Builder withStatisticsSending(boolean statisticsSending) {
            this.statisticsSending = statisticsSending;
            return this;
        }

        public Builder withMaxReportsInDatabaseCount(int maxReportsInDatabaseCount) {
            this.maxReportsInDatabaseCount = maxReportsInDatabaseCount;
            return this;
        }

        public Builder withUserProfileID(String userProfileID) {
            this.userProfileID = userProfileID;
            return this;
        }

        public Builder withRevenueAutoTrackingEnabled(boolean revenueAutoTrackingEnabled) {
            this.revenueAutoTrackingEnabled = revenueAutoTrackingEnabled;
            return this;
        }

        public Builder withSessionsAutoTrackingEnabled(boolean sessionsAutoTrackingEnabled) {
            this.sessionsAutoTrackingEnabled = sessionsAutoTrackingEnabled;
            return this;
        }

        public Builder withAppOpenTrackingEnabled(boolean appOpenTrackingEnabled) {
            this.appOpenTrackingEnabled = appOpenTrackingEnabled;
            return this;
        }

        public Builder withLogs() {
            this.logs = true;
            return this;
        }

        public Builder withErrorEnvironmentValue(String key, String value) {
            errorEnvironment.put(key, value);
            return this;
        }
    }
}
