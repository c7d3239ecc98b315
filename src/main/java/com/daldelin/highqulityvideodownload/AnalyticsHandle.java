/*
 * Empty marker interface; it declares nothing to implement.
 */
package com.daldelin.highqulityvideodownload;

public interface AnalyticsHandle {
}
