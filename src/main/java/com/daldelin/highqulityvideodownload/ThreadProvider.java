/*
 * Abstract ThreadBase subclass whose subclasses must return a non-null Thread from getThread.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;

public abstract class ThreadProvider extends ThreadBase {
    @NotNull
    public abstract Thread getThread();
}
