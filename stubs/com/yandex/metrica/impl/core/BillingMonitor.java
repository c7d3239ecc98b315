package com.yandex.metrica.impl.core;

/** Stand-in for Yandex Metrica's billing monitor: takes a configuration, then starts on resume. */
public interface BillingMonitor {
    void onBillingConfigChanged(BillingConfig config);

    void onSessionResumed();
}
