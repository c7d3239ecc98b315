package com.yandex.metrica;

/** Stand-in for Yandex Metrica's ReporterConfig: the API key a reporter was built with (its builder sets no other setting). */
public class ReporterConfig {
    public final String apiKey;
    public final String userProfileID;
    public final Integer dispatchPeriodSeconds;
    public final Boolean logs;
    public final Boolean statisticsSending;
    public final Integer maxReportsInDatabaseCount;

    protected ReporterConfig(ReporterConfig config) {
        this.apiKey = config.apiKey;
        this.userProfileID = config.userProfileID;
        this.dispatchPeriodSeconds = config.dispatchPeriodSeconds;
        this.logs = config.logs;
        this.statisticsSending = config.statisticsSending;
        this.maxReportsInDatabaseCount = config.maxReportsInDatabaseCount;
    }

    protected ReporterConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.userProfileID = null;
        this.dispatchPeriodSeconds = null;
        this.logs = null;
        this.statisticsSending = null;
        this.maxReportsInDatabaseCount = null;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    /**
     * Unlike Yandex Metrica's builder, this one has no build(); a config comes only from the
     * protected constructors.
     */
    public static class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }
    }
}
