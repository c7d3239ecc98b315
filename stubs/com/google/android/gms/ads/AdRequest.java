// Stand-in for Google Mobile Ads' AdRequest: no ad is fetched. Every load answers "no fill"
// unless a test sets AdRequest.fill, and answers come later on the main looper, as the SDK's do.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Extras are dropped here, while the real builder keeps them for the named adapter class.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean fill;

    public static void answer(String adUnitId, Runnable onFill, Consumer<LoadAdError> onNoFill) {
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
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
