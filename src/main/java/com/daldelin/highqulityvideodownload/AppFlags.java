/*
 * Process-wide booleans, false until set; nothing in this class resets them.
 */
package com.daldelin.highqulityvideodownload;

/**
 * Set when a status viewer opens.
 */
public class AppFlags {
    public static boolean imageActivityOpened;
    public static boolean videoActivityOpened;
}
