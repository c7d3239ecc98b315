// Stand-in for Yandex Metrica's YandexMetricaConfig (the app's API): the API key it was built with.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public final String apiKey;

    protected YandexMetricaConfig(Builder builder) {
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

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
