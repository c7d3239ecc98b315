/*
 * Handles BillingClient connection callbacks for the v3 billing path. Its two callback methods,
 * onBillingSetupFinished and onBillingServiceDisconnected, have empty bodies, so a finished or
 * lost connection triggers no work here.
 */
package com.yandex.metrica.billing.v3.library;

import androidx.fragment.app.BillingLibraryConnectionHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.yandex.metrica.impl.core.BillingConfig;
import com.yandex.metrica.impl.core.UtilsProvider;

import java.util.concurrent.Executor;

/**
 * Connection-state listener that BillingV3Connector.onSessionResumed creates for each startConnection call.
 * It keeps the worker and callback executors and the utils provider.
 */
public class BillingV3ClientListener implements BillingClientStateListener {

    public final Executor workerExecutor;
    /**
     * BillingV3Connector passes its uiExecutor here as the callback executor.
     */
    public final Executor callbackExecutor;
    public final UtilsProvider utilsProvider;


    /**
     * config, billingClient and billingLibraryConnectionHolder are accepted but not stored in any
     * field.
     */
    public BillingV3ClientListener(BillingConfig config, Executor workerExecutor, Executor callbackExecutor, BillingClient billingClient, UtilsProvider utilsProvider, BillingLibraryConnectionHolder billingLibraryConnectionHolder) {

        this.workerExecutor = workerExecutor;
        this.callbackExecutor = callbackExecutor;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
