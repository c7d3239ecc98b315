package com.yandex.metrica.impl.core;

import java.util.concurrent.Executor;

/** Stand-in for Yandex Metrica's billing utils provider: its executors and helpers. */
public interface UtilsProvider {
    Executor getWorkerExecutor();

    Executor getUiExecutor();

    UpdatePolicy getUpdatePolicy();

    BillingLibraryProvider getBillingLibraryProvider();

    BillingInfoManager getBillingInfoManager();
}
