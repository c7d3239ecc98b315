package androidx.fragment.app;

import android.os.Handler;

import com.android.billingclient.api.BillingClient;

/** Stand-in for Yandex Metrica's billing library connection holder (shrunk into this package). */
public class BillingLibraryConnectionHolder {
    public final BillingClient billingClient;
    public final Handler mainHandler;

    public BillingLibraryConnectionHolder(BillingClient billingClient, Handler mainHandler) {
        this.billingClient = billingClient;
        this.mainHandler = mainHandler;
    }
}
