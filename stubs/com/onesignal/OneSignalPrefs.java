package com.onesignal;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for OneSignal's preference store: named stores of string values kept in memory. */
public class OneSignalPrefs {
    public static final String PREFS_ONESIGNAL = "OneSignal";
    static final Map<String, Map<String, String>> stores = new HashMap<>();

    public static synchronized String getString(String store, String key, String defaultValue) {
        Map<String, String> values = stores.get(store);
        return values != null && values.containsKey(key) ? values.get(key) : defaultValue;
    }
}
