/*
 * Appends two strings to the given builder and returns all of its text, including anything the
 * builder already held.
 */
package com.daldelin.highqulityvideodownload;

public final class BuilderConcat {
    public static String finish(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
