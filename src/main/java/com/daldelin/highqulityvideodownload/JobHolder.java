/*
 * Exposes an optional coroutine job and whether it is active.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.Nullable;

public interface JobHolder {
    @Nullable
    CoroutineJob getJob();
    boolean isActive();
}
