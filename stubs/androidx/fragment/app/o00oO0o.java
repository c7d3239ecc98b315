package androidx.fragment.app;

import android.os.Handler;

import com.android.billingclient.api.BillingClient;

/** Stand-in for Yandex Metrica's billing library connection holder (shrunk into this package). */
public class o00oO0o {
    public final BillingClient billingClient;
    public final Handler mainHandler;

    public o00oO0o(BillingClient billingClient, Handler mainHandler) {
        this.billingClient = billingClient;
        this.mainHandler = mainHandler;
    }
}
