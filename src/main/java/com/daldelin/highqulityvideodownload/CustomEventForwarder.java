/*
 * Pairs a custom event adapter with an ad listener proxy as a CustomEventCallback; the constructor
 * stores neither argument, so an instance holds no state.
 */
package com.daldelin.highqulityvideodownload;

import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class CustomEventForwarder implements CustomEventCallback {
    public CustomEventForwarder(CustomEventAdapter customEventAdapter, AdListenerProxy listenerProxy) {
    }
}
