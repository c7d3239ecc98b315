/*
 * Two mutable static ints, shared across the process and zero until assigned.
 */
package com.daldelin.highqulityvideodownload;

public class AppConfig {
    public static int configValue;
    public static int counter;
}
