/*
 * Copies both strings into a new builder, first and then second; for example, "ab" and "cd" give
 * "abcd".
 */
package com.daldelin.highqulityvideodownload;

/**
 * Joins two pieces of text into a StringBuilder that callers go on appending to.
 */
public final class UrlBuilder {
    public static StringBuilder join(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
