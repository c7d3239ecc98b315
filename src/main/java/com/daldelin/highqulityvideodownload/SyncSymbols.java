/*
 * Holds two static Sentinel constants, labeled REMOVED_TASK and CLOSED_EMPTY, created once when
 * the class initializes.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;

public final class SyncSymbols {
    @NotNull
    public static final Sentinel removedTask;
    @NotNull
    public static final Sentinel closedEmpty = new Sentinel("CLOSED_EMPTY");

    static {
        removedTask = new Sentinel("REMOVED_TASK");
    }
}
