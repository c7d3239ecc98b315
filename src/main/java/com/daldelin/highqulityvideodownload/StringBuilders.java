/*
 * Two helpers that start StringBuilders: concat presizes the builder and appends four strings in
 * order, and newBuilder starts from one string.
 */
package com.daldelin.highqulityvideodownload;

public final class StringBuilders {
    public static StringBuilder concat(int capacity, String first, String second, String third, String fourth) {
        // Capacity is only the initial size and grows if exceeded. A null argument is appended as
        // "null".
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
