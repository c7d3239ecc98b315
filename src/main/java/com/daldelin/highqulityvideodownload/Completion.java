/*
 * Returns the result unchanged; the caller argument has no effect on it.
 */
package com.daldelin.highqulityvideodownload;

public final class Completion {
    public static Object toState(Object result, Object caller) {
        return result;
    }
}
