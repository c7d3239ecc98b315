package com.daldelin.highqulityvideodownload;

import java.io.Closeable;

public final class IoUtils {
    /** Closes the resource; a failure to close is added to the pending one, if any, else thrown. */
    public static void close(Closeable resource, Throwable pending) throws java.io.IOException {
        if (pending == null) {
            resource.close();
            return;
        }
        try {
            resource.close();
        } catch (Throwable e) {
            pending.addSuppressed(e);
        }
    }
}
