/*
 * Keeps the CrashReporter it belongs to; it has no methods.
 */
package com.daldelin.highqulityvideodownload;

public class SettingsTask {
    public final CrashReporter owner;

    public SettingsTask(CrashReporter owner) {
        this.owner = owner;
    }
}
