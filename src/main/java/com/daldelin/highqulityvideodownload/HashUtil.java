package com.daldelin.highqulityvideodownload;

public final class HashUtil {
    public static int hash(String text, int seed, int multiplier) {
        int hash = seed;
        for (int i = 0; i < text.length(); i++) {
            hash = hash * multiplier + text.charAt(i);
        }
        return hash;
    }
}
