package com.daldelin.highqulityvideodownload;

public class FormatSelection {
    /** Row chosen in the format sheet, -1 for none. */
    public static int selectedIndex = -1;
}
