/*
 * Holds a provider for an AnalyticsHandle, so the handle is obtained only when get is called.
 */
package com.daldelin.highqulityvideodownload;

public class PersonalizationTracker {
    public final LazyProvider<AnalyticsHandle> analyticsProvider;

    public PersonalizationTracker(LazyProvider<AnalyticsHandle> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }
}
