/*
 * Puts four string keys into the map with their boxed int values in argument order, so a repeated
 * key keeps the value of its last put.
 */
package com.daldelin.highqulityvideodownload;

import java.util.HashMap;

public final class MapFiller {
    public static void putEntries(int value1, HashMap hashMap, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        hashMap.put(key1, Integer.valueOf(value1));
        hashMap.put(key2, Integer.valueOf(value2));
        hashMap.put(key3, Integer.valueOf(value3));
        hashMap.put(key4, Integer.valueOf(value4));
    }
}
