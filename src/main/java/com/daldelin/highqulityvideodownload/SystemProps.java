/*
 * Reads a system property, returning null when it is absent or when a SecurityException blocks the
 * read.
 */
package com.daldelin.highqulityvideodownload;

public final class SystemProps {
    public static String getProperty(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }
}
