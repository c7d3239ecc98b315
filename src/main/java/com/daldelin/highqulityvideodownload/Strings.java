/*
 * Returns text.trim() typed as a CharSequence; null text throws NullPointerException.
 */
package com.daldelin.highqulityvideodownload;

public final class Strings {
    public static CharSequence trim(String text) {
        return text.trim();
    }
}
