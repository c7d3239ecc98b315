/*
 * One-method listener that receives an event name as a plain string.
 */
package com.daldelin.highqulityvideodownload;

public interface AnalyticsLogger {
    void onEvent(String event);
}
