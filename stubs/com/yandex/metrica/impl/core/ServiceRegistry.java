package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's process-wide service registry. */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final DispatcherProvider dispatcherProvider = new DispatcherProvider();
    private final ReporterRegistry reporterRegistry = new ReporterRegistry();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public DispatcherProvider getDispatcherProvider() {
        return dispatcherProvider;
    }

    public ReporterRegistry getReporterRegistry() {
        return reporterRegistry;
    }
}
