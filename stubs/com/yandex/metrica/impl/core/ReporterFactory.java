package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's reporter factory: a reporter per environment and API key. */
public class ReporterFactory {
    /**
     * Returns the API key itself and ignores the environment and the main flag, where the
     * library's factory builds a reporter for them.
     */
    public Object create(ReportingEnvironment environment, String apiKey, boolean main) {
        return apiKey;
    }
}
