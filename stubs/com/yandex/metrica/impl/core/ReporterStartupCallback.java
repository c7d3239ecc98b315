package com.yandex.metrica.impl.core;

import com.yandex.metrica.ExtendedReporterConfig;

/** Stand-in for Yandex Metrica's reporter startup callback. */
public class ReporterStartupCallback {
    public final ExtendedReporterConfig config;
    public final ReporterContext reporterContext;

    public ReporterStartupCallback(ExtendedReporterConfig config, ReporterContext reporterContext) {
        this.config = config;
        this.reporterContext = reporterContext;
    }
}
