package com.yandex.metrica.billing.v3.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.o00oO0o;

import com.daldelin.highqulityvideodownload.ExecutorTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.yandex.metrica.impl.core.i;
import com.yandex.metrica.impl.core.j;
import com.yandex.metrica.impl.core.k;
import com.yandex.metrica.impl.core.l;
import com.yandex.metrica.impl.core.m;
import com.yandex.metrica.impl.core.o;

import java.util.concurrent.Executor;

/**
 * Implements both k and j, and passes itself as the j argument to every listener it creates.
 */
public class BillingV3Connector implements k, j {

    public i config;
    public final Context context;
    public final Executor workerExecutor;
    public final Executor uiExecutor;

    public final l billingLibraryProvider;
    public final o billingInfoManager;
    public final m updatePolicy;

    public BillingV3Connector(Context context, Executor workerExecutor, Executor uiExecutor, l billingLibraryProvider, o billingInfoManager, m updatePolicy) {
        this.context = context;
        this.workerExecutor = workerExecutor;
        this.uiExecutor = uiExecutor;

        this.billingLibraryProvider = billingLibraryProvider;
        this.billingInfoManager = billingInfoManager;
        this.updatePolicy = updatePolicy;
    }

    /**
     * Stores the config that later b calls connect with.
     */
    @Override
    public synchronized void a(i config) {
        this.config = config;
    }

    @Override
    public void b() {
        // Reads the field once into a local, so the queued task uses this value even if a is
        // called again before it runs. Without a config, b does nothing.
        final i config = this.config;

        if (config != null) {
            // Client creation and startConnection run on uiExecutor. Every b call builds a new
            // BillingClient, connection holder and listener.
            uiExecutor.execute(new ExecutorTask(1) {
                @Override
                public void doRun() {

                    final BillingClient billingClient = BillingClient.newBuilder(context)
                            .setListener(new OooO0O0())
                            .enablePendingPurchases()
                            .build();

                    // The holder's Handler is bound to the main looper whichever thread uiExecutor
                    // runs on.
                    final o00oO0o billingLibraryConnectionHolder =
                            new o00oO0o(billingClient, new Handler(Looper.getMainLooper()));

                    BillingClientStateListener stateListener =
                            new BillingV3ClientListener(config, workerExecutor, uiExecutor, billingClient, BillingV3Connector.this, billingLibraryConnectionHolder);

                    billingClient.startConnection(stateListener);
                }
            });
        }
    }

    @Override
    public Executor c() { return uiExecutor; }

    @Override
    public m d() {
        return updatePolicy;
    }

    @Override
    public l e() {
        return billingLibraryProvider;
    }

    @Override
    public o f() {
        return billingInfoManager;
    }

    /**
     * a() returns the worker executor, while c() returns the UI executor.
     */
    @Override
    public Executor a() {
        return workerExecutor;
    }
}
