/*
 * Single-method contract for logging a named event with a parameter bundle.
 */
package com.daldelin.highqulityvideodownload;

import android.os.Bundle;

public interface Analytics {
    void logEvent(String name, Bundle params);
}
