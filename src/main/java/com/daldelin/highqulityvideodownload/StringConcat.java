/*
 * Appends the int in decimal: ("id", 7) gives "id7", and null text gives "null7".
 */
package com.daldelin.highqulityvideodownload;

public final class StringConcat {
    public static String concat(String text, int value) {
        return text + value;
    }
}
