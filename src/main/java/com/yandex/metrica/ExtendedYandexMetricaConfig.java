/*
 * Holds YandexMetrica settings plus extended ones such as build number, tags, custom environment
 * and an ExtendedPreloadInfo. The nested Builder wraps a YandexMetricaConfig.Builder for the base
 * settings and keeps the extended ones in public fields. build() hands the Builder to the private
 * constructor, which passes the wrapped builder to the superclass and stores the lists and maps
 * through CollectionUtils. fromConfig goes the other way, turning an existing config into a
 * Builder, and the public constructor wraps a base config with every extended field set to null.
 */
package com.yandex.metrica;

import com.daldelin.highqulityvideodownload.ExtendedPreloadInfo;
import com.yandex.metrica.impl.core.CollectionUtils;
import com.yandex.metrica.impl.core.ValueChecks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExtendedYandexMetricaConfig extends YandexMetricaConfig {
    public final String userProfileId;
    /**
     * This field, like appVersion, sessionTimeout, statisticsSending and preloadInfo here, hides a
     * same-named YandexMetricaConfig field, so which one is read depends on the static type of the
     * reference.
     */
    public final Map<String, String> errorEnvironment;
    public final Integer buildNumber;
    public final Integer maxReportsCount;
    public final Integer sessionTimeout;
    public final String appVersion;
    public final Map<String, String> customEnvironment;
    public final Boolean logsEnabled;
    public final Boolean revenueAutoTracking;
    public final List<String> tags;
    public final Boolean statisticsSending;
    public final ExtendedPreloadInfo preloadInfo;

    public static final class Builder {
        /**
         * Builder fields are public and assigned directly; withAppBuildNumber is the only setter
         * and the only place with validation.
         */
        public Integer buildNumber;
        public Integer maxReportsCount;
        public Integer sessionTimeout;
        public String userProfileId;
        public String appVersion;

        public LinkedHashMap<String, String> customEnvironment = new LinkedHashMap<String, String>();
        /**
         * Unlike customEnvironment, errorEnvironment and tags start as null, so they stay null in
         * the built config unless assigned.
         */
        public Map<String, String> errorEnvironment;
        public Boolean logsEnabled;
        public Boolean revenueAutoTracking;
        public List<String> tags;
        public Boolean statisticsSending;
        public ExtendedPreloadInfo preloadInfo;
        /**
         * Base settings go into this wrapped builder, which build() passes to the superclass
         * constructor.
         */
        public YandexMetricaConfig.Builder configBuilder;

        public Builder(String apiKey) {
            this.configBuilder = YandexMetricaConfig.newConfigBuilder(apiKey);
        }

        public ExtendedYandexMetricaConfig build() {
            return new ExtendedYandexMetricaConfig(this);
        }

        public ExtendedYandexMetricaConfig.Builder withAppBuildNumber(int buildNumber) {
            // Zero passes, while -1 throws with "Invalid App Build Number. App Build Number should
            // be positive.", because %1$s fills both slots with the same argument.
            if (buildNumber < 0) {
                throw new IllegalArgumentException(String.format(Locale.US, "Invalid %1$s. %1$s should be positive.", "App Build Number"));
            } else {
                this.buildNumber = buildNumber;
                return this;
            }
        }
    }

    /**
     * Each base setting is forwarded to configBuilder only when its ValueChecks.isDefined check
     * passes; settings that fail the check are never set on the new builder.
     */
    public static Builder fromConfig(YandexMetricaConfig config) {

        ExtendedYandexMetricaConfig.Builder builder = new Builder(config.apiKey);

        // config is typed YandexMetricaConfig, so config.appVersion, sessionTimeout,
        // statisticsSending, preloadInfo and errorEnvironment read the base fields even for an
        // ExtendedYandexMetricaConfig, whose same-named fields are handled separately below or not
        // at all.
        if (ValueChecks.isDefined(config.appVersion)) {
            builder.configBuilder.withAppVersion(config.appVersion);
        }

        if (ValueChecks.isDefined(config.sessionTimeout)) {
            builder.configBuilder.withSessionTimeout(config.sessionTimeout);
        }

        if (ValueChecks.isDefined(config.crashReporting)) {
            builder.configBuilder.withCrashReporting(config.crashReporting);
        }

        if (ValueChecks.isDefined(config.nativeCrashReporting)) {
            builder.configBuilder.withNativeCrashReporting(config.nativeCrashReporting);
        }

        if (ValueChecks.isDefined(config.location)) {
            builder.configBuilder.withLocation(config.location);
        }

        if (ValueChecks.isDefined(config.locationTracking)) {
            builder.configBuilder.withLocationTracking(config.locationTracking);
        }

        if (ValueChecks.isDefined(config.logs)) {
            // A defined false leaves logs at the builder's default, because withLogs takes no
            // argument and is called only for true.
            if (config.logs) {
                builder.configBuilder.withLogs();
            }
        }

        if (ValueChecks.isDefined(config.preloadInfo)) {
            builder.configBuilder.withPreloadInfo(config.preloadInfo);
        }

        if (ValueChecks.isDefined(config.firstActivationAsUpdate)) {
            builder.configBuilder.handleFirstActivationAsUpdate(config.firstActivationAsUpdate);
        }

        if (ValueChecks.isDefined(config.statisticsSending)) {
            builder.configBuilder.withStatisticsSending(config.statisticsSending);
        }

        if (ValueChecks.isDefined(config.maxReportsInDatabaseCount)) {
            builder.configBuilder.withMaxReportsInDatabaseCount(config.maxReportsInDatabaseCount);
        }

        if (ValueChecks.isDefined(config.errorEnvironment)) {
            // Entries are forwarded one call at a time, in the map's iteration order.
            for (Map.Entry<String, String> entry : config.errorEnvironment.entrySet()) {
                builder.configBuilder.withErrorEnvironmentValue(entry.getKey(), entry.getValue());
            }
        }

        if (ValueChecks.isDefined(config.userProfileID)) {
            builder.configBuilder.withUserProfileID(config.userProfileID);
        }

        if (ValueChecks.isDefined(config.revenueAutoTrackingEnabled)) {
            builder.configBuilder.withRevenueAutoTrackingEnabled(config.revenueAutoTrackingEnabled);
        }

        if (ValueChecks.isDefined(config.sessionsAutoTrackingEnabled)) {
            builder.configBuilder.withSessionsAutoTrackingEnabled(config.sessionsAutoTrackingEnabled);
        }

        if (ValueChecks.isDefined(config.appOpenTrackingEnabled)) {
            builder.configBuilder.withAppOpenTrackingEnabled(config.appOpenTrackingEnabled);
        }


        // Only tags and preloadInfo of an extended config reach the outer builder; its other
        // extended fields, such as buildNumber and customEnvironment, are not copied.
        if (config instanceof ExtendedYandexMetricaConfig) {

            ExtendedYandexMetricaConfig extendedConfig = (ExtendedYandexMetricaConfig) config;

            if (ValueChecks.isDefined(extendedConfig.tags)) {
                builder.tags = extendedConfig.tags;
            }

            if (ValueChecks.isDefined(extendedConfig.preloadInfo)) {
                // This is the ExtendedPreloadInfo field, stored on the outer builder, whereas the
                // earlier preloadInfo check forwarded the hidden base field to configBuilder.
                builder.preloadInfo = extendedConfig.preloadInfo;
            }

            ValueChecks.isDefined(null);
        }

        return builder;
    }

    /**
     * Reads no extended values, even when config is itself an ExtendedYandexMetricaConfig; every
     * extended field ends up null.
     */
    public ExtendedYandexMetricaConfig(YandexMetricaConfig config) {
        super(config);
        this.userProfileId = null;
        this.errorEnvironment = null;
        this.buildNumber = null;
        this.maxReportsCount = null;
        this.sessionTimeout = null;
        this.appVersion = null;
        this.customEnvironment = null;
        this.logsEnabled = null;
        this.revenueAutoTracking = null;
        this.tags = null;
        this.statisticsSending = null;
        this.preloadInfo = null;
    }

    /**
     * Private, so it is reached only from Builder.build().
     */
    private ExtendedYandexMetricaConfig(Builder builder) {
        super(builder.configBuilder);
        this.buildNumber = builder.buildNumber;
        List<String> list = builder.tags;
        // A null tags list stays null rather than becoming empty; otherwise it goes through
        // CollectionUtils.unmodifiableListCopy, as errorEnvironment does below.
        this.tags = list == null ? null : CollectionUtils.unmodifiableListCopy(list);
        this.userProfileId = builder.userProfileId;
        Map<String, String> map = builder.errorEnvironment;
        this.errorEnvironment = map != null ? CollectionUtils.unmodifiableMapCopy(map) : null;
        this.sessionTimeout = builder.sessionTimeout;
        this.maxReportsCount = builder.maxReportsCount;
        this.appVersion = builder.appVersion;
        // Unlike tags and errorEnvironment, customEnvironment has no null check before
        // CollectionUtils.unmodifiableMapCopy. The builder initialises it to an empty map.
        this.customEnvironment = CollectionUtils.unmodifiableMapCopy(builder.customEnvironment);
        this.logsEnabled = builder.logsEnabled;
        this.revenueAutoTracking = builder.revenueAutoTracking;
        this.statisticsSending = builder.statisticsSending;
        this.preloadInfo = builder.preloadInfo;
    }

}
