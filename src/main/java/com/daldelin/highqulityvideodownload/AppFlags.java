package com.daldelin.highqulityvideodownload;

/**
 * Set when a status viewer opens.
 */
public class AppFlags {
    public static boolean flagEnabled;
    public static boolean videoActivityOpened;
}
