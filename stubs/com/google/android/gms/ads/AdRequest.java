// Stand-in for Google Mobile Ads' AdRequest: no ad is fetched. Every load answers "no fill"
// unless a test sets AdRequest.fill, and answers come later on the main looper, as the SDK's do.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean fill;

    public final Bundle networkExtras;

    AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static void answer(String adUnitId, Runnable onFill, java.util.function.Consumer<LoadAdError> onNoFill) {
        boolean filled = fill;
        Log.i("AdsStandIn", (filled ? "fill " : "no fill ") + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                onFill.run();
            } else {
                onNoFill.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public static final class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
