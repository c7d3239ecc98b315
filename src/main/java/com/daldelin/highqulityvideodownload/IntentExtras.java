package com.daldelin.highqulityvideodownload;

/**
 * The name some screens use for AppUtils' paths, keys and helpers.
 */
public class IntentExtras extends AppUtils {
}
