/*
 * Contract for setting an AnalyticsLogger and sending named events with Bundle parameters.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;

public interface Logger {
    void setLogger(AnalyticsLogger logger);

    void sendAnalyticsEvent(String event, Bundle params);
}
