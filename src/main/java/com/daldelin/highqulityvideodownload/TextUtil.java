/*
 * Returns a new StringBuilder whose contents start as the given text.
 */
package com.daldelin.highqulityvideodownload;

/**
 * Starts a StringBuilder with the given text.
 */
public final class TextUtil {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
