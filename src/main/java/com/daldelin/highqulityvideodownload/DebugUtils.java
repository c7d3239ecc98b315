/*
 * Debug helpers that return the runtime class's simple name, or the identity hash as lowercase
 * hex.
 */
package com.daldelin.highqulityvideodownload;

public final class DebugUtils {
    public static String classSimpleName(Object value) {
        return value.getClass().getSimpleName();
    }

    public static String hexAddress(Object value) {
        // For example, an identity hash of 255 gives "ff"; the result does not depend on equals or
        // hashCode overrides.
        return Integer.toHexString(System.identityHashCode(value));
    }
}
