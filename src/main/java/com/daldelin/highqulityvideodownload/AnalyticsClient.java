/*
 * Contract for tracking a named event together with its origin and a parameter bundle.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;

public interface AnalyticsClient {
    void trackEvent(String origin, String name, Bundle params);
}
