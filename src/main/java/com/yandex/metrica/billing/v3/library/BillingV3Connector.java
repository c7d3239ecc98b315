package com.yandex.metrica.billing.v3.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.BillingLibraryConnectionHolder;

import com.daldelin.highqulityvideodownload.ExecutorTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.yandex.metrica.impl.core.BillingConfig;
import com.yandex.metrica.impl.core.UtilsProvider;
import com.yandex.metrica.impl.core.BillingMonitor;
import com.yandex.metrica.impl.core.BillingLibraryProvider;
import com.yandex.metrica.impl.core.UpdatePolicy;
import com.yandex.metrica.impl.core.BillingInfoManager;

import java.util.concurrent.Executor;

/**
 * Implements both BillingMonitor and UtilsProvider, and passes itself as the UtilsProvider argument
 * to every listener it creates.
 */
public class BillingV3Connector implements BillingMonitor, UtilsProvider {

    public BillingConfig config;
    public final Context context;
    public final Executor workerExecutor;
    public final Executor uiExecutor;

    public final BillingLibraryProvider billingLibraryProvider;
    public final BillingInfoManager billingInfoManager;
    public final UpdatePolicy updatePolicy;

    public BillingV3Connector(Context context, Executor workerExecutor, Executor uiExecutor, BillingLibraryProvider billingLibraryProvider, BillingInfoManager billingInfoManager, UpdatePolicy updatePolicy) {
        this.context = context;
        this.workerExecutor = workerExecutor;
        this.uiExecutor = uiExecutor;

        this.billingLibraryProvider = billingLibraryProvider;
        this.billingInfoManager = billingInfoManager;
        this.updatePolicy = updatePolicy;
    }

    /**
     * Stores the config that later onSessionResumed calls connect with.
     */
    @Override
    public synchronized void onBillingConfigChanged(BillingConfig config) {
        this.config = config;
    }

    @Override
    public void onSessionResumed() {
        // Reads the field once into a local, so the queued task uses this value even if
        // onBillingConfigChanged is called again before it runs. Without a config, nothing is done.
        final BillingConfig config = this.config;

        if (config != null) {
            // Client creation and startConnection run on uiExecutor. Every call builds a new
            // BillingClient, connection holder and listener.
            uiExecutor.execute(new ExecutorTask(1) {
                @Override
                public void doRun() {

                    final BillingClient billingClient = BillingClient.newBuilder(context)
                            .setListener(new PurchasesUpdatedListenerImpl())
                            .enablePendingPurchases()
                            .build();

                    // The holder's Handler is bound to the main looper whichever thread uiExecutor
                    // runs on.
                    final BillingLibraryConnectionHolder billingLibraryConnectionHolder =
                            new BillingLibraryConnectionHolder(billingClient, new Handler(Looper.getMainLooper()));

                    BillingClientStateListener stateListener =
                            new BillingV3ClientListener(config, workerExecutor, uiExecutor, billingClient, BillingV3Connector.this, billingLibraryConnectionHolder);

                    billingClient.startConnection(stateListener);
                }
            });
        }
    }

    @Override
    public Executor getUiExecutor() { return uiExecutor; }

    @Override
    public UpdatePolicy getUpdatePolicy() {
        return updatePolicy;
    }

    @Override
    public BillingLibraryProvider getBillingLibraryProvider() {
        return billingLibraryProvider;
    }

    @Override
    public BillingInfoManager getBillingInfoManager() {
        return billingInfoManager;
    }

    @Override
    public Executor getWorkerExecutor() {
        return workerExecutor;
    }
}
