package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's reporter context: the environment it reports in. */
public class ReporterContext {
    public final ReportingEnvironment environment;

    public ReporterContext(ReportingEnvironment environment) {
        this.environment = environment;
    }

    public ReportingEnvironment getEnvironment() {
        return environment;
    }
}
