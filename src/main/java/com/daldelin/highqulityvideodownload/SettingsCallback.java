/*
 * Holds a reference to a SettingsTask; it has no behaviour beyond keeping it.
 */
package com.daldelin.highqulityvideodownload;

public class SettingsCallback {
    public final SettingsTask inner;

    public SettingsCallback(SettingsTask inner) {
        this.inner = inner;
    }
}
