/*
 * Holds one shared character table in a public static array.
 */
package com.daldelin.highqulityvideodownload;

public final class CharTable {
    public static final char[] chars = "0123456789abcdef".toCharArray();
}
