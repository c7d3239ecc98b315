package com.yandex.metrica;

/** Stand-in for Yandex Metrica's ReporterConfig: the API key a reporter was built with. */
public class ReporterConfig {
    public final String apiKey;

    protected ReporterConfig(ReporterConfig config) {
        this.apiKey = config.apiKey;
    }

    protected ReporterConfig(Builder builder) {
        this.apiKey = builder.apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }
    }
}
