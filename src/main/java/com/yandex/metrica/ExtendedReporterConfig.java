/*
 * Adds optional report limit, session timeout and error environment settings on top of
 * ReporterConfig. An instance comes either from an existing config or from the nested Builder,
 * whose wrapped ReporterConfig.Builder supplies the base settings. The extra settings carry over
 * from an existing config only when it is already an ExtendedReporterConfig.
 */
package com.yandex.metrica;

import com.yandex.metrica.impl.core.CollectionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExtendedReporterConfig extends ReporterConfig {
    public final Integer maxReportsCount;
    public final Integer sessionTimeout;
    public final Map<String, String> errorEnvironment;

    public static class Builder {

        public Integer maxReportsCount;
        public Integer sessionTimeout;
        public LinkedHashMap<String, String> errorEnvironment = new LinkedHashMap<>();
        public ReporterConfig.Builder reporterConfigBuilder;

        public Builder(String apiKey) {
            this.reporterConfigBuilder = ReporterConfig.newConfigBuilder(apiKey);
        }

    }

    public ExtendedReporterConfig(ReporterConfig config) {
        super(config);
        if (config instanceof ExtendedReporterConfig) {
            ExtendedReporterConfig extendedConfig = (ExtendedReporterConfig)config;
            this.maxReportsCount = extendedConfig.maxReportsCount;
            this.sessionTimeout = extendedConfig.sessionTimeout;
            // The map reference is taken straight from the source config and is not passed through
            // CollectionUtils.
            this.errorEnvironment = extendedConfig.errorEnvironment;
        } else {
            this.maxReportsCount = null;
            this.sessionTimeout = null;
            this.errorEnvironment = null;
        }

    }


    public ExtendedReporterConfig(ExtendedReporterConfig.Builder builder) {
        super(builder.reporterConfigBuilder);
        this.sessionTimeout = builder.sessionTimeout;
        this.maxReportsCount = builder.maxReportsCount;
        LinkedHashMap<String, String> map = builder.errorEnvironment;
        // errorEnvironment starts as an empty map in the Builder, but it is a public field that
        // can be set to null, hence the check.
        this.errorEnvironment = map == null ? null : CollectionUtils.unmodifiableMapCopy(map);
    }

}
