/*
 * Thin static wrapper that behaves like the StringBuilder(String) constructor.
 */
package com.daldelin.highqulityvideodownload;

/**
 * Starts a StringBuilder with the given text.
 */
public final class StringBuilderFactory {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
