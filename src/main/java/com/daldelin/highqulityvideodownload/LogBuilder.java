/*
 * create and start do the same thing; each returns a new builder for the caller to append to.
 */
package com.daldelin.highqulityvideodownload;

/**
 * Starts a StringBuilder with the given text.
 */
public final class LogBuilder {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
