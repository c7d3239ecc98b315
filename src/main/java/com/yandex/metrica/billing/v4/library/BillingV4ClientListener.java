/*
 * Checks its constructor arguments and keeps only the utils provider as the listener for
 * BillingClient connection callbacks. Both callback methods have empty bodies.
 */
package com.yandex.metrica.billing.v4.library;

import android.os.Handler;
import android.os.Looper;

import com.daldelin.highqulityvideodownload.ParamChecks;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.yandex.metrica.impl.core.BillingConfig;
import com.yandex.metrica.impl.core.UtilsProvider;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

public final class BillingV4ClientListener implements BillingClientStateListener {
    /**
     * Set only from the constructor's utilsProvider argument.
     */
    public final UtilsProvider utilsProvider;
    public BillingV4ClientListener(
            @NotNull BillingConfig config,
            @NotNull BillingClient billingClient,
            @NotNull UtilsProvider utilsProvider
    ) {
        // Only config and utilsProvider are passed to ParamChecks.checkNotNull with their
        // parameter names; billingClient is not, although all three carry @NotNull.
        ParamChecks.checkNotNull(config, "config");
        ParamChecks.checkNotNull(utilsProvider, "utilsProvider");

        // The main-looper Handler is created and checked here but is not kept in a field.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        ParamChecks.checkNotNull(mainHandler, "mainHandler");
        new LinkedHashSet<>();

        this.utilsProvider = utilsProvider;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
